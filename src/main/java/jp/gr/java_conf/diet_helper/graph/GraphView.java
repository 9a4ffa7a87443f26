/*
 * Draws the records as a line chart: setRecords swaps in the list and invalidates, and onDraw
 * scales each weight between the list's lowest and highest values, spacing points evenly by index
 * rather than by date and labelling each point.
 */
package jp.gr.java_conf.diet_helper.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重の記録を日付順の折れ線グラフで描く
 */
public class GraphView extends View {

    /** 日付の古い順の記録 */
    List<TaiJu> records = new ArrayList<TaiJu>();

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.rgb(0x15, 0x65, 0xC0));
        line.setStrokeWidth(4);
        text.setColor(Color.BLACK);
        text.setTextSize(32);
    }

    public void setRecords(List<TaiJu> records) {
        this.records = records;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (records.isEmpty()) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (TaiJu taiJu : records) {
            min = Math.min(min, taiJu.getWeight());
            max = Math.max(max, taiJu.getWeight());
        }
        float left = getPaddingLeft();
        // Leaves one text height above the top point for its label, which is drawn 10 px above the
        // point.
        float top = getPaddingTop() + text.getTextSize();
        // Reserves three text sizes at the right for the last point's label.
        float width = getWidth() - getPaddingRight() - left - text.getTextSize() * 3;
        float height = getHeight() - getPaddingBottom() - top;
        // A single record gives stepX 0, which places its point at the left edge.
        float stepX = records.size() > 1 ? width / (records.size() - 1) : 0;
        // Equal weights give a range of 1, which avoids a zero divisor and puts every point at the
        // top.
        float range = max > min ? max - min : 1;
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < records.size(); i++) {
            float weight = records.get(i).getWeight();
            float x = left + stepX * i;
            // Example: with min 60, max 62 and height 200, weight 61 lands at top + 200 × 1 / 2 =
            // top + 100.
            float y = top + height * (max - weight) / range;
            if (i > 0) {
                canvas.drawLine(prevX, prevY, x, y, line);
            }
            canvas.drawCircle(x, y, 8, line);
            canvas.drawText(String.valueOf(weight), x + 10, y - 10, text);
            prevX = x;
            prevY = y;
        }
    }
}
