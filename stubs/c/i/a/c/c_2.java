// Stand-in for the player library's resize modes (not served here), used by AndExoPlayerView.
package c.i.a.c;

public enum c_2 {
    FIT
}
