// Stand-in for the JxBrowser engine (see README): upload data given as bytes.
package com.teamdev.jxbrowser.net;

public interface ByteData extends UploadData {
}
