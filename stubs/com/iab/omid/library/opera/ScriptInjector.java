// Stand-in for the OM SDK ScriptInjector: puts the OM JS in a script tag at the start of the HTML.
package com.iab.omid.library.opera;

public final class ScriptInjector {
  private ScriptInjector() {
  }

  public static String injectScriptContentIntoHtml(String scriptContent, String html) {
    return "<script type=\"text/javascript\">" + scriptContent + "</script>" + html;
  }
}
