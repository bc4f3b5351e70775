// Stand-in for ShareSDK's YixinMoments platform: the code names it only by NAME (see cn.sharesdk.framework.Platform).
package cn.sharesdk.yixin.moments;

public class YixinMoments {
	public static final String NAME = "YixinMoments";
}
