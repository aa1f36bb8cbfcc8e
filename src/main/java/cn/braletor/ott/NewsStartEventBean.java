package cn.braletor.ott;

/** Event asking for the news page to be opened. */
public class NewsStartEventBean {
}
