/*
 * Holds only a private log tag constant and has no other members.
 */
package cn.braletor.ott.app.topicchart.charts;

public class ChartsTags
{
	private static final String TAG = "Util";
}
