// Stand-in for ShareSDK's QZone platform: the code names it only by NAME (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
