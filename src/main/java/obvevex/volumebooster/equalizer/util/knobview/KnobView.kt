package obvevex.volumebooster.equalizer.util.knobview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import obvevex.volumebooster.equalizer.R
import obvevex.volumebooster.equalizer.util.AppUtils

/**
 * Rotary knob: a 270 degree track from the lower left, clockwise, to the lower right, with the
 * progress arc drawn over it. Dragging around the centre sets the progress 0..max.
 */
class KnobView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Every callback has an empty body, so a listener overrides only those it needs.
     */
    interface ProgressChangeListener {
        fun onProgressChanged(fromUser: Boolean, progress: Int) {}

        fun onKnobStart(knobView: KnobView, value: Int) {}

        fun onKnobProgress(knobView: KnobView, value: Int) {}

        fun onTouchStart(knobView: KnobView, progress: Int) {}

        fun onReset(knobView: KnobView, progress: Int) {}
    }

    private var max = 100
    private var value = 0
    private var touchable = true
    private var turning = false
    private var listener: ProgressChangeListener? = null

    private val activeColor = AppUtils.resolveThemeAttribute(context, R.attr.colorAccent)
    private val arcBounds = RectF()
    private val trackPaint = arcPaint(Color.LTGRAY)
    private val progressPaint = arcPaint(activeColor)

    val progress: Int
        get() = value

    fun setMax(max: Int) {
        this.max = max
        value = value.coerceAtMost(max)
        invalidate()
    }

    /**
     * Clamped to 0..max; the listener hears every call, even when the value stays the same.
     */
    fun setProgress(progress: Int) {
        updateProgress(progress, false)
    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    fun setProgressColor(active: Boolean) {
        progressPaint.color = if (active) activeColor else Color.GRAY
        invalidate()
    }

    fun setProgressChangeListener(listener: ProgressChangeListener) {
        this.listener = listener
    }

    private fun updateProgress(progress: Int, fromUser: Boolean) {
        value = progress.coerceIn(0, max)
        invalidate()
        listener?.onProgressChanged(fromUser, value)
    }

    private fun arcPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = minOf(width, height) / 10f
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        val radius = minOf(width, height) / 2f - stroke
        arcBounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        if (max > 0) {
            canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * value / max, false, progressPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchable || !isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                turning = false
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onTouchStart(this, value)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!turning) {
                    turning = true
                    listener?.onKnobStart(this, value)
                }
                updateProgress(progressAt(event.x, event.y), true)
                listener?.onKnobProgress(this, value)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                turning = false
                listener?.onReset(this, value)
            }
        }
        return true
    }

    /**
     * The angle of the touch around the centre, measured from the track's start; a touch in the
     * gap below the centre goes to the nearer end.
     */
    private fun progressAt(x: Float, y: Float): Int {
        val degrees = Math.toDegrees(Math.atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble()))
        val fromStart = (degrees - START_ANGLE + 360) % 360
        val along = when {
            fromStart <= SWEEP_ANGLE -> fromStart
            fromStart < SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 -> SWEEP_ANGLE.toDouble()
            else -> 0.0
        }
        return Math.round(along / SWEEP_ANGLE * max).toInt()
    }

    companion object {
        private const val START_ANGLE = 135f
        private const val SWEEP_ANGLE = 270f
    }
}
