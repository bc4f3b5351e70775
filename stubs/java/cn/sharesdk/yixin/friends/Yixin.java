// Stand-in for ShareSDK's Yixin platform: the code names it only by NAME (see cn.sharesdk.framework.Platform).
package cn.sharesdk.yixin.friends;

public class Yixin {
	public static final String NAME = "Yixin";
}
