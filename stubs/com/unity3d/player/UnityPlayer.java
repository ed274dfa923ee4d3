// Stand-in for Unity's player class: the host sets currentActivity, which LayoutDraw2D reads by reflection.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
