/*
 * Both are bare names with no directory part, so they must be joined to a base path before use.
 */
package cn.braletor.ott.lib;

/** Names of the network layer's storage, under the app's files. */
public class Constant {

    public static final String JNICACHEPATH = "jnicache";
    public static final String DATABASEPATH = "ott.db";
}
