// Stand-in for ShareSDK's TencentWeibo platform: the code names it only by NAME (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
