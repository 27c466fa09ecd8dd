/*
 * Carries downloaded script text together with the modification time that ScriptWriteTask records.
 */
package com.opera.ad.omid;

public class ScriptContent {
    public final String content;
    public final long lastModified;

    public ScriptContent(String content, long lastModified) {
        this.content = content;
        this.lastModified = lastModified;
    }
}
