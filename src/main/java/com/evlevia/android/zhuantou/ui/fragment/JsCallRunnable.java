/*
 * Calls a named JavaScript function in DiscoveryFragment's WebView, passing one string argument.
 * Both values are captured at construction, and run builds a javascript: URL from them.
 */
package com.evlevia.android.zhuantou.ui.fragment;

final class JsCallRunnable
  implements Runnable
{
  final String argument;
  final DiscoveryFragment.JavascriptBridgeInterface bridge;
  final String functionName;

  JsCallRunnable(DiscoveryFragment.JavascriptBridgeInterface paramJavascriptBridgeInterface, String paramString1, String paramString2)
  {
    this.bridge = paramJavascriptBridgeInterface;
    this.functionName = paramString1;
    this.argument = paramString2;
  }

  @Override
  public final void run()
  {
    // Escape the argument so it stays inside the single-quoted JS string literal
    String localString = this.argument;
    if (localString != null)
      localString = localString.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    // A null argument is concatenated as the text null, so the call becomes fn('null').
    this.bridge.fragment.webView.loadUrl("javascript:" + this.functionName + "('" + localString + "')");
  }
}
