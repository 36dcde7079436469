package unnamed;

/**
 * The bounds the random practice's custom filter picks the accuracy between, 5% to 95% in steps of 5.
 * The title is the bound as the view model parses it back: the number followed by '%'.
 */
public enum BoundKind {
    P05(5), P10(10), P15(15), P20(20), P25(25), P30(30), P35(35), P40(40), P45(45), P50(50),
    P55(55), P60(60), P65(65), P70(70), P75(75), P80(80), P85(85), P90(90), P95(95);

    public final int percent;

    BoundKind(int percent) {
        this.percent = percent;
    }

    public String getTitle() {
        return percent + "%";
    }

    public String getLabel() {
        return getTitle();
    }
}
