package com.lanvarel.ispaapp.ui.SampleAppMenu;

/**
 * Menu of the AR screen; arArad only keeps a reference to it.
 */
public class SampleAppMenu {
}
