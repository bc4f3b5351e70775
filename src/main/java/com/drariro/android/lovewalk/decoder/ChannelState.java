package com.drariro.android.lovewalk.decoder;

// Channel states used by BitStreamDecoder.
enum ChannelState {
	IDLE,
	PENDING,
	DATA,
}
