/** Stand-in for the Weex SDK, which can't be had here: the DOM node of a component (no JS DOM here, so it holds nothing). */
package com.taobao.weex.dom;

public class WXDomObject {
}
