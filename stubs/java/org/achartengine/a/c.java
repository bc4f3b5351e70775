// Stand-in for the chart library achartengine: the type of a bar chart, under the obfuscated name the
// code uses (org.achartengine.a.c). The stand-in draws every bar chart the same plain way.
package org.achartengine.a;

public enum c {
	DEFAULT
}
