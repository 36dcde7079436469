/*
 * Response holder for PDF configuration: a list of PdfPriceBean entries and a string-to-string map
 * named vipNote, plus three static key-name constants.
 */
package com.elsatro.jlpt.model.resp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfConfigDataBean {

    public final static String KEY_GRAMMAR_PDF_NAME = null;
    public final static String KEY_QUESTION_PDF_NAME = null;
    public final static String KEY_WORD_PDF_NAME = null;

    /**
     * Both collections start empty rather than null, so getters return a usable collection unless
     * a setter is passed null; getters hand back the stored collection itself, so changes by
     * callers show up here.
     */
    private List<PdfPriceBean> pdfPrice = new ArrayList<>();
    private Map<String, String> vipNote = new HashMap<>();

    public List<PdfPriceBean> getPdfPrice() {
        return pdfPrice;
    }

    public Map<String, String> getVipNote() {
        return vipNote;
    }

    public void setPdfPrice(List<PdfPriceBean> pdfPrice) {
        this.pdfPrice = pdfPrice;
    }

    public void setVipNote(Map<String, String> vipNote) {
        this.vipNote = vipNote;
    }

    public static class PdfPriceBean {

        private String pdfName;
        private int pdfPrice;
        /**
         * Unlike the outer collections, this map has no initial value and stays null until
         * setPdfPriceMap is called.
         */
        private Map<String, Integer> pdfPriceMap;

        public String getPdfName() {
            return pdfName;
        }

        public int getPdfPrice() {
            return pdfPrice;
        }

        public Map<String, Integer> getPdfPriceMap() {
            return pdfPriceMap;
        }

        public void setPdfName(String pdfName) {
            this.pdfName = pdfName;
        }

        public void setPdfPrice(int pdfPrice) {
            this.pdfPrice = pdfPrice;
        }

        public void setPdfPriceMap(Map<String, Integer> pdfPriceMap) {
            this.pdfPriceMap = pdfPriceMap;
        }
    }

}
