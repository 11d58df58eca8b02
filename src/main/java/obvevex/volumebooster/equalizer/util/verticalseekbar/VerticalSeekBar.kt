package obvevex.volumebooster.equalizer.util.verticalseekbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A SeekBar drawn and dragged vertically, with 0 at the bottom. It is drawn as a horizontal bar
 * turned a quarter turn counter-clockwise.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    private var changeListener: OnSeekBarChangeListener? = null

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        changeListener = listener
        super.setOnSeekBarChangeListener(listener)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The thumb is placed for the turned size again.
        onSizeChanged(width, height, 0, 0)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90f)
        canvas.translate(-height.toFloat(), 0f)
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                changeListener?.onStartTrackingTouch(this)
                progress = progressAt(event.y)
            }
            MotionEvent.ACTION_MOVE -> progress = progressAt(event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                progress = progressAt(event.y)
                changeListener?.onStopTrackingTouch(this)
            }
        }
        return true
    }

    private fun progressAt(y: Float): Int {
        if (height == 0) return progress
        return (max - max * y / height).toInt().coerceIn(0, max)
    }
}
