// Stand-in for Umeng social's com.umeng.socialize.media.QZoneShareContent.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
