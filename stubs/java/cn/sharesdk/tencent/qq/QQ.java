// Stand-in for ShareSDK's QQ platform: its NAME and its ShareParams (see cn.sharesdk.framework.Platform).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {
	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}
}
