// Stand-in for ShareSDK's SinaWeibo platform: the code names it only by NAME (see cn.sharesdk.framework.Platform).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
