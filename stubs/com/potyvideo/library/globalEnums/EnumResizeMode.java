// Stand-in for the player library's resize modes (not served here), used by AndExoPlayerView.
package com.potyvideo.library.globalEnums;

public enum EnumResizeMode {
    FIT
}
