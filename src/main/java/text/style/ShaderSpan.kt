package text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import text.paint.TextPaintUtils
import ui.geometry.Size
import ui.graphics.ShaderBrush

/**
 * Sets a shader to the text. This style uses a [ShaderBrush] to apply it to a span of text.
 *
 * A [ShaderSpan] applies no shader until a size is set with [setShaderSize].
 *
 * @param shaderBrush [ShaderBrush] instance used to perform shader styling.
 * @param width Value applied to the text paint on every draw.
 */
class ShaderSpan(
    private val shaderBrush: ShaderBrush,
    private val width: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * Size.unspecified means no size has been set yet, and updateDrawState then applies no shader.
     */
    private var shaderSize: Size = Size.unspecified
    private var cachedShader: Pair<Size, Shader>? = null

    /**
     * Set the size of the shader.
     *
     * @param size Size passed to the brush when the shader is created.
     */
    fun setShaderSize(size: Size) {
        shaderSize = size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // The width is applied before the size check, so it takes effect even while no shader is
        // set.
        TextPaintUtils.applyWidth(textPaint, width)
        if (shaderSize == Size.unspecified) {
            return
        }
        // Reuse the last shader while the size is unchanged.
        val shader = cachedShader?.let { (size, shader) ->
            if (size == shaderSize) shader
            else shaderBrush.createShader(shaderSize)
        } ?: shaderBrush.createShader(shaderSize)
        textPaint.shader = shader
        // The cache holds one size. A new size builds one shader, and later draws at that size
        // reuse it.
        cachedShader = shaderSize to shader
    }
}
