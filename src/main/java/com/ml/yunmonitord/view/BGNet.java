/*
 * Draws a grid of 22 columns by 18 rows over a box as wide as the screen and 1/1.6 as tall, and
 * lets the user select cells by touch, showing each selected cell as a red outline. Cell
 * rectangles are built once in allRectF, keyed by row*22+column. Committed cells live in
 * canvasRectF, and the current drag preview lives in canvasMoveRectF. A touch down selects one
 * cell and remembers it, each move rebuilds the preview as the rectangle spanned by that cell and
 * the finger, and an up or leaving the box merges the preview into the committed set. Callers
 * preload cells with pareRect, read the selection with getCanvas and reset it with clear.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ml.yunmonitord.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BGNet extends View {
    private String TAG = "BGNet";
    private Paint paint;
    private Path path;

    private int dmWidth;
    private int dmHeight;
    private Float mRectW;
    private Float mRectH;


    /**
     * Cells covered by the current drag. The map is rebuilt on every in-bounds move and merged
     * into canvasRectF when the gesture ends.
     */
    Map<Integer,RectF> canvasMoveRectF = new HashMap<>();
    /**
     * Committed selection. Touch only ever adds cells here, and only clear() removes them.
     */
    Map<Integer,RectF> canvasRectF = new HashMap<>();
    /**
     * Every cell rectangle in the grid, indices 0 to 395, filled once in init and used as the
     * source for both other maps.
     */
    Map<Integer,RectF> allRectF = new HashMap<>();

    /**
     * row counts grid rows and list counts columns. Several methods also use the literals 22 and
     * 18, so those must change together with these.
     */
    final int row = 18;
    final int list = 22;
    private Context context;

    /**
     * Index of the cell under the last touch down, which serves as the fixed corner of the drag
     * rectangle.
     */
    private int downCount;

    public BGNet(Context context) {
        super(context);
        this.context= context;
        init();
    }

    public BGNet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        init();
    }

    public BGNet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context= context;
        init();
    }

    private void creatAllRectF(){
        RectF rectF;
        for (int i = 0; i < row; i++) {

            for (int j=0 ; j < list ; j++){
                // The cell at row i, column j spans x from j to j+1 cell widths and y from i to
                // i+1 cell heights.
                rectF = new RectF( j*mRectW, i*mRectH,(j+1)*mRectW,(i+1)*mRectH);
                allRectF.put(i*list+j,rectF);
            }
        }
    }


    private void init() {
        // Geometry comes from the screen width rather than the view's measured size and is fixed
        // once constructed. Touch coordinates are compared against these values.
        dmWidth = ScreenUtil.getSrceenWidth(context);
        dmHeight = (int) (dmWidth/1.6f);

        // For a 1080-pixel screen the box is 1080 by 675, so each cell is about 49.1 by 37.5
        // pixels.
        mRectW=(dmWidth/22f);
        mRectH=(dmHeight/18f);

        creatAllRectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<Map.Entry<Integer, RectF>> iterator;
        iterator = canvasRectF.entrySet().iterator();

        while (iterator.hasNext()){
            Map.Entry<Integer, RectF> next = iterator.next();
            canvas.drawRect(next.getValue(),paint);
        }

        // Preview cells are drawn after the committed ones with the same paint, so a drag in
        // progress looks the same as a committed selection.
        Iterator<Map.Entry<Integer, RectF>> CanvasMoveiterator = canvasMoveRectF.entrySet().iterator();
        while (CanvasMoveiterator.hasNext()){
            Map.Entry<Integer, RectF> next = CanvasMoveiterator.next();
            canvas.drawRect(next.getValue(),paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX =  event.getX();
                float downY =  event.getY();
                // A preview left over from a gesture that never got its up event is committed
                // before the new cell is added.
                if (canvasMoveRectF.size()>0){
                    canvasRectF.putAll(canvasMoveRectF);
                    canvasMoveRectF.clear();
                }
                downCount =addRectF(downX,downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX =  event.getX();
                float moveY =  event.getY();
                // Each in-bounds move rebuilds the preview from scratch, so shrinking the drag
                // drops cells it no longer covers.
                if (((moveX>=0)&&(moveX<=dmWidth))&&((moveY>=0)&&(moveY<=dmHeight))){
                    canvasMoveRectF.clear();
                    Log.e(TAG,"x="+moveX+"* y="+moveY);
                    addMoveRectF(moveX,moveY);
                }else {
                    // Leaving the box ends the gesture early. The preview is committed, and a
                    // synthetic up at the same point is fed back through this method, where it
                    // lands in the out-of-bounds branch.
                    canvasRectF.putAll(canvasMoveRectF);
                    canvasMoveRectF.clear();
                    invalidate();
                    onTouchEvent(MotionEvent.obtain(0,0, MotionEvent.ACTION_UP,moveX,moveY,0));
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX =  event.getX();
                float upY =  event.getY();
                // An in-bounds up commits the preview and also adds the cell under the finger,
                // which covers a tap that had no move.
                if (((upX>=0)&&(upX<=dmWidth))&&((upY>=0)&&(upY<=dmHeight))) {
                    canvasRectF.putAll(canvasMoveRectF);
                    addRectF(upX,upY);
                    canvasMoveRectF.clear();
                }else {
                    canvasRectF.putAll(canvasMoveRectF);
                    canvasMoveRectF.clear();
                    invalidate();
                }
                break;
        }
        // Always returns true, so the view keeps receiving the move and up events that follow a
        // down.
        return true;
    }

    private int addRectF(float x , float y){
        // A point outside the box selects nothing and returns 0, so a drag started there is
        // anchored at cell 0.
        if ((x<0)||(y<0)||(x>dmWidth)||(y>dmHeight)){
            return 0;
        }
        RectF rectF;
        // With 49.1 by 37.5 pixel cells, x=100 and y=80 give column 2 and row 2, so the index is
        // 2+2*22=46. min() clamps a point on the right or bottom edge into the last column or row.
        int i = Math.min((int) (x/mRectW), list-1) + Math.min((int)(y/mRectH), row-1)*22;
        Log.e(TAG,"firstCount="+i);

        rectF = canvasRectF.get(i);
        // A cell that is already selected is left as is, so tapping it again never deselects it.
        if (rectF == null){
            canvasRectF.put(i,allRectF.get(i));
        }
        invalidate();     
        return i;
    }

    private void addMoveRectF(float moveX , float moveY){

        RectF rectF;
        int gx = 22;
        // 当前手指移动的位置所在的矩形的序号
        int new_move_position = Math.min((int) (moveX/mRectW), list-1) + Math.min((int)(moveY/mRectH), row-1)*22;
        // 手指落下时所在的矩形的序号
        int oldCount = downCount;
        // 手指落下点所在的行和列
        int i = oldCount/gx ;
        int j = oldCount%gx ;
        // 当前移动点所在的行和列
        int i1 = new_move_position/gx ;
        int j1 = new_move_position%gx ;
        int h=0;
        // The four branches order the loops so they always run from the smaller to the larger row
        // and column. For example, a down at 46 (row 2, column 2) and a move to 70 (row 3, column
        // 4) select rows 2 to 3 across columns 2 to 4, six cells in all.
        if (i<=i1&&j<=j1){
            for (int k = i; k <= i1; k++) {
                for (int l = j; l <= j1; l++) {
                    h =k*gx+l;

                    Log.e(TAG,"h1="+h+"*i="+k+"*j="+l);
                    // 只处理网格范围内的序号
                    if ((h>=0)&&(h<18*gx)){
                        rectF = canvasMoveRectF.get(h);
                        if (rectF == null){
                            canvasMoveRectF.put(h,allRectF.get(h));
                        }
                    }
                }
            }
        }else if (i<=i1&&j>j1){
            for (int k = i; k <= i1; k++) {
                for (int l = j1; l <= j; l++) {
                    h =k*gx+l;
                    Log.e(TAG,"h2="+h+"*i="+k+"*j="+l);
                    if ((h>=0)&&(h<18*gx)){
                        rectF = canvasMoveRectF.get(h);
                        if (rectF == null){
                            canvasMoveRectF.put(h,allRectF.get(h));
                        }
                    }
                }
            }
        }else if (i>i1&&j>j1){
            for (int k = i1; k <= i; k++) {
                for (int l = j1; l <= j; l++) {
                    h =k*gx+l;
                    Log.e(TAG,"h3="+h+"*i="+k+"*j="+l);
                    if ((h>=0)&&(h<18*gx)){
                        rectF = canvasMoveRectF.get(h);
                        if (rectF == null){
                            canvasMoveRectF.put(h,allRectF.get(h));
                        }
                    }
                }
            }
        } else if (i>i1&&j<=j1){
            for (int k = i1; k <= i; k++) {
                for (int l = j; l <= j1; l++) {
                    h =k*gx+l;
                    Log.e(TAG,"h4="+h+"*i="+k+"*j="+l);
                    if ((h>=0)&&(h<18*gx)){
                        rectF = canvasMoveRectF.get(h);
                        if (rectF == null){
                            canvasMoveRectF.put(h,allRectF.get(h));
                        }
                    }
                }
            }
        }

        invalidate();     //将画布设为失效，系统调用onDraw()

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Preloads a saved selection into the committed set. A null list is ignored, and indices with
     * no cell, such as 400, are skipped because allRectF has no entry for them.
     */
    public void pareRect(ArrayList<Integer> integer) {
        if (integer == null) return;
        RectF rectF;
        for (int i = 0; i < integer.size(); i++) {
            rectF = allRectF.get(integer.get(i));
            if (rectF!=null){
                canvasRectF.put( integer.get(i),rectF);
            }
        }
        invalidate();
    }

    public void clear(){
        canvasRectF.clear();
        canvasMoveRectF.clear();
        invalidate();
    }

    /**
     * Returns each selected index as a key mapped to itself. The map is newly built on every call,
     * so changing it does not affect the selection.
     */
    public Map<Integer , Integer> getCanvas(){
        Map<Integer,Integer> map = new HashMap<>();
        Iterator<Map.Entry<Integer, RectF>> Canvasiterator = canvasRectF.entrySet().iterator();
        while (Canvasiterator.hasNext()){
            Map.Entry<Integer, RectF> next = Canvasiterator.next();
            map.put( next.getKey(),next.getKey());
        }
        return map;
    }
}
