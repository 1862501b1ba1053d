package com.sc.education.yuv;

/**
 * A frame handed to MyGlsurface; drawn the same way as a YUVData.
 */
public class YuvFrame extends YUVData {
}
