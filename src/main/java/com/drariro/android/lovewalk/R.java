package com.drariro.android.lovewalk;

public final class R {}
