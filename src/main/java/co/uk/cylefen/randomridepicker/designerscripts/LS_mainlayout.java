/*
 * Positions and sizes the views of one layout from the screen's width and height, after first
 * scaling all of them at one rate. pnltop is placed near the top and centred, pnlride fills the
 * band below it, and pnllblholder sits inside that band, so later steps read positions written by
 * earlier ones and the statement order matters.
 */
package co.uk.cylefen.randomridepicker.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mainlayout {

    /**
     * Example with height 1000 and pnltop 100 high: pnltop top is 20, pnlride top is 140 with
     * height 950-140=810, and pnllblholder height is (140+810)-50-170=730.
     */
    public static void LS_general(BA _ba, View _rootpanel, LayoutValues _lv, Map _props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _anchors, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(_anchors);
_anchors.get("pnltop").vw.setTop((int) ((_height*0.02d)));
// The half width is integer-divided before the cast, so an odd width rounds the centring down.
_anchors.get("pnltop").vw.setLeft((int) ((_width*0.5d)-(double)(_anchors.get("pnltop").vw.getWidth()/2)));
_anchors.get("pnlride").vw.setTop((int) ((_anchors.get("pnltop").vw.getTop()+_anchors.get("pnltop").vw.getHeight())+(_height*0.02d)));
_anchors.get("pnlride").vw.setHeight((int) ((_height*0.95d)-((_anchors.get("pnltop").vw.getTop()+_anchors.get("pnltop").vw.getHeight())+(_height*0.02d))));
_anchors.get("pnllblholder").vw.setTop((int) ((_anchors.get("pnltop").vw.getTop()+_anchors.get("pnltop").vw.getHeight())+(_height*0.05d)));
_anchors.get("pnllblholder").vw.setHeight((int) ((_anchors.get("pnlride").vw.getTop()+_anchors.get("pnlride").vw.getHeight())-(_height*0.05d)-((_anchors.get("pnltop").vw.getTop()+_anchors.get("pnltop").vw.getHeight())+(_height*0.05d))));
// The top moves directly under label1, while the height worked out from the earlier top is kept.
_anchors.get("pnllblholder").vw.setTop((int) (_anchors.get("label1").vw.getTop()+_anchors.get("label1").vw.getHeight()));
LayoutBuilder.scaleView(_anchors.get("pnllblholder"));
return;
}
}
