// Stand-in for ShareSDK's WechatMoments platform: the code names it only by NAME (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
