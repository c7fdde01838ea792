/*
 * Maps each preset pattern constant to its DrawingML token, and through that token to the path of
 * its bundled pattern image.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * The preset patterns of a pattern fill (ST_PresetPatternVal). Each names an 8x8 two-colour image
 * that InternalResource serves; black pixels take the foreground, white ones the background.
 */
public enum ColorPreset {
    Pct5("pct5"),
    Pct10("pct10"),
    Pct20("pct20"),
    Pct25("pct25"),
    Pct30("pct30"),
    Pct40("pct40"),
    Pct50("pct50"),
    Pct60("pct60"),
    Pct70("pct70"),
    Pct75("pct75"),
    Pct80("pct80"),
    Pct90("pct90"),
    Horz("horz"),
    Vert("vert"),
    LtHorz("ltHorz"),
    LtVert("ltVert"),
    DkHorz("dkHorz"),
    DkVert("dkVert"),
    NarHorz("narHorz"),
    NarVert("narVert"),
    DashHorz("dashHorz"),
    DashVert("dashVert"),
    Cross("cross"),
    DnDiag("dnDiag"),
    UpDiag("upDiag"),
    LtDnDiag("ltDnDiag"),
    LtUpDiag("ltUpDiag"),
    DkDnDiag("dkDnDiag"),
    DkUpDiag("dkUpDiag"),
    WdDnDiag("wdDnDiag"),
    WdUpDiag("wdUpDiag"),
    DashDnDiag("dashDnDiag"),
    DashUpDiag("dashUpDiag"),
    DiagCross("diagCross"),
    SmCheck("smCheck"),
    LgCheck("lgCheck"),
    SmGrid("smGrid"),
    LgGrid("lgGrid"),
    DotGrid("dotGrid"),
    SmConfetti("smConfetti"),
    LgConfetti("lgConfetti"),
    HorzBrick("horzBrick"),
    DiagBrick("diagBrick"),
    SolidDmnd("solidDmnd"),
    OpenDmnd("openDmnd"),
    DotDmnd("dotDmnd"),
    Plaid("plaid"),
    Sphere("sphere"),
    Weave("weave"),
    Divot("divot"),
    Shingle("shingle"),
    Wave("wave"),
    Trellis("trellis"),
    ZigZag("zigZag");

    /**
     * The token keeps the DrawingML spelling, with a lowercase first letter, and the resource file
     * name is built from it unchanged.
     */
    private final String token;

    ColorPreset(String token) {
        this.token = token;
    }

    /**
     * Builds the path from the token; for example, Pct5 gives "pattern/pct5.png" and ZigZag gives
     * "pattern/zigZag.png".
     */
    public String getResourceName() {
        return "pattern/" + token + ".png";
    }
}
