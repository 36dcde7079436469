package unnamed;

import java.util.Iterator;

public  class TrakBox extends BoxContainer {
    public StblBox cachedSampleTable;
    public TrakBox() {
        super("trak");
    }
    public MdiaBox getMediaBox() {
        Iterator iterator = this.getBoxes().iterator();
        Object box;

        do {
            if (!iterator.hasNext()) {
                return null;
            }

            box = (BaseBox)iterator.next();
        } while(!(box instanceof MdiaBox));

        return (MdiaBox)box;
    }
    public StblBox getSampleTable() {
        if (this.cachedSampleTable != null) {
            return this.cachedSampleTable;
        } else {
            MdiaBox mdia = this.getMediaBox();
            if (mdia != null) {
                MinfBox minf = mdia.getMinfBox();
                if (minf != null) {
                    this.cachedSampleTable = minf.getStblBox();
                    return this.cachedSampleTable;
                }
            }

            return null;
        }
    }

    public TkhdBox getTrackHeaderBox() {
        Iterator iterator = this.getBoxes().iterator();

        Object box;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            box = (BaseBox)iterator.next();
        } while(!(box instanceof TkhdBox));

        return (TkhdBox)box;
    }
}
