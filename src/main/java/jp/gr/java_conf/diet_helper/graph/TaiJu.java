/*
 * Plain holder for one day's record, a date in milliseconds and a weight, passed between TaiJuDao,
 * the screens and GraphView.
 */
package jp.gr.java_conf.diet_helper.graph;

/**
 * 1日分の体重の記録
 */
public class TaiJu {

    /** その日のローカル時刻0時のミリ秒 */
    private long date;

    /** 体重(kg) */
    private float weight;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
