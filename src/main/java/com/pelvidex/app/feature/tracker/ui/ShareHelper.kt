/*
 * Renders an event into a portrait PNG card, saves it in the app cache and opens the system share
 * chooser with the image and a text summary. shareEventWithImage drives the flow on the IO
 * dispatcher. createEventShareImage draws the card with one reused Paint, saveBitmapToFile turns
 * it into a FileProvider content URI, createShareText builds the message, and shareContent starts
 * the chooser on the main thread. An Exception thrown anywhere on that path sends the same text
 * through shareTextOnly instead.
 */
package com.pelvidex.app.feature.tracker.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.FileProvider
import com.pelvidex.app.data.model.Event
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShareHelper {

    /**
     * Creates a visually appealing image of the event and shares it
     */
    suspend fun shareEventWithImage(
        context: Context,
        event: Event,
        eventData: EventUIData
    ) {
        // Drawing, compressing and writing the file all run off the main thread; only starting
        // activities switches back to Main.
        withContext(Dispatchers.IO) {
            try {
                val bitmap = createEventShareImage(context, event, eventData)
                val imageUri = saveBitmapToFile(context, bitmap, "event_${event.id}")

                val shareText = createShareText(event, eventData)

                // startActivity runs on the main dispatcher, and an exception it throws is also
                // caught below, so text-only sharing is then tried.
                withContext(Dispatchers.Main) {
                    shareContent(context, shareText, imageUri)
                }

            } catch (e: Exception) {
                // If image creation fails, fallback to text-only sharing
                withContext(Dispatchers.Main) {
                    val shareText = createShareText(event, eventData)
                    shareTextOnly(context, shareText)
                }
            }
        }
    }

    /**
     * Creates a beautiful image with event details and countdown
     */
    private fun createEventShareImage(
        context: Context,
        event: Event,
        eventData: EventUIData
    ): Bitmap {
        // An ARGB_8888 bitmap takes 4 bytes per pixel, so 1080*1920*4 = 8,294,400 bytes, about 8.3
        // MB, are held in memory.
        val width = 1080
        val height = 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Background gradient
        val paint = Paint().apply {
            // With null positions the three colors are spaced evenly along the diagonal from
            // top-left to bottom-right, and CLAMP holds the end colors beyond it.
            shader = LinearGradient(
                0f, 0f, width.toFloat(), height.toFloat(),
                intArrayOf(
                    eventData.primaryColor.copy(alpha = 0.3f).toArgb(),
                    eventData.secondaryColor.copy(alpha = 0.2f).toArgb(),
                    Color.White.toArgb()
                ),
                null,
                Shader.TileMode.CLAMP
            )
            isAntiAlias = true
        }

        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // App title at top
        paint.apply {
            // The same Paint is reused for every element, so the gradient shader must be cleared
            // here or the text would be filled with it instead of the solid color.
            shader = null
            color = eventData.primaryColor.toArgb()
            textSize = 48f
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText("PelviDex", width / 2f, 120f, paint)

        // Event card background
        val cardRect = RectF(80f, 200f, width - 80f, height - 400f)
        // The card spans x 80..1000 and y 200..1520, and the shadow set here is meant to fall on
        // the rounded rectangle.
        paint.apply {
            color = Color.White.copy(alpha = 0.95f).toArgb()
            setShadowLayer(20f, 0f, 10f, Color.Black.copy(alpha = 0.1f).toArgb())
        }
        canvas.drawRoundRect(cardRect, 40f, 40f, paint)

        // Event emoji
        paint.apply {
            // A shadow layer stays on the Paint until cleared, so without this every later piece
            // of text would be drawn shadowed.
            clearShadowLayer()
            color = Color.Black.toArgb()
            textSize = 120f
            typeface = Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(event.emoji, width / 2f, 380f, paint)

        // Event title
        paint.apply {
            color = Color.Black.toArgb()
            textSize = 64f
            typeface = Typeface.DEFAULT_BOLD
        }

        // Handle long titles by splitting into lines
        val titleLines = splitTextToFitWidth(event.title, paint, width - 200f)
        var yPosition = 480f
        for (line in titleLines) {
            canvas.drawText(line, width / 2f, yPosition, paint)
            yPosition += 80f
        }

        // Event date
        paint.apply {
            color = eventData.primaryColor.toArgb()
            textSize = 48f
            typeface = Typeface.DEFAULT_BOLD
        }
        canvas.drawText(eventData.formattedDate, width / 2f, yPosition + 60f, paint)

        // Countdown/Status
        paint.apply {
            // CRITICAL and HIGH urgency get fixed colors, and every other level uses the event's
            // primary color.
            color = when (eventData.urgencyLevel) {
                EventUIData.UrgencyLevel.CRITICAL -> Color.Red.toArgb()
                EventUIData.UrgencyLevel.HIGH -> Color(0xFFFF9800).toArgb()
                else -> eventData.primaryColor.toArgb()
            }
            textSize = 56f
            typeface = Typeface.DEFAULT_BOLD
        }
        canvas.drawText(eventData.timeLeftText, width / 2f, yPosition + 140f, paint)

        // Additional details
        paint.apply {
            color = Color.Gray.toArgb()
            textSize = 36f
            typeface = Typeface.DEFAULT
        }

        // Detail lines stack 50 px apart, so when the category is blank the location takes the
        // first slot.
        var detailY = yPosition + 200f
        if (event.category.isNotBlank()) {
            canvas.drawText("Category: ${event.category}", width / 2f, detailY, paint)
            detailY += 50f
        }
        if (event.location != null) {
            canvas.drawText("\uD83D\uDCCD ${event.location}", width / 2f, detailY, paint)
        }

        // Footer
        paint.apply {
            color = eventData.primaryColor.copy(alpha = 0.7f).toArgb()
            textSize = 32f
        }
        canvas.drawText("Shared from PelviDex App", width / 2f, height - 100f, paint)

        return bitmap
    }

    /**
     * Splits long text into lines that fit the given width
     */
    private fun splitTextToFitWidth(text: String, paint: Paint, maxWidth: Float): List<String> {
        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var currentLine = ""

        for (word in words) {
            val testLine = if (currentLine.isEmpty()) word else "$currentLine $word"
            val testWidth = paint.measureText(testLine)

            if (testWidth <= maxWidth) {
                currentLine = testLine
            } else {
                // An empty currentLine here means this word alone exceeds maxWidth, so it is added
                // as its own line, unbroken, and currentLine stays empty.
                if (currentLine.isNotEmpty()) {
                    lines.add(currentLine)
                    currentLine = word
                } else {
                    lines.add(word)
                }
            }
        }

        // This flushes the last partial line. For an empty title, split gives one empty word,
        // currentLine stays empty, and the list comes back empty, so no title is drawn and
        // yPosition stays 480.
        if (currentLine.isNotEmpty()) {
            lines.add(currentLine)
        }

        return lines
    }

    /**
     * Saves bitmap to file and returns content URI
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String): Uri? {
        // The file is cacheDir/images/<fileName>.png, and since the name comes from the event id,
        // sharing the same event again overwrites the earlier file.
        return try {
            val cachePath = File(context.cacheDir, "images")
            cachePath.mkdirs()

            val file = File(cachePath, "$fileName.png")
            val fileOutputStream = FileOutputStream(file)

            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()

            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException, which this catch doesn't take and which reaches the
            // text-only fallback in shareEventWithImage.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
        } catch (e: IOException) {
            // A null URI makes shareContent send text/plain with no stream.
            null
        }
    }

    /**
     * Creates share text as fallback or additional text
     */
    private fun createShareText(event: Event, eventData: EventUIData): String {
        // isToday is checked before isPast, so an event flagged as both reads as happening today.
        val status = when {
            eventData.isToday -> "\uD83C\uDF89 Happening Today!"
            eventData.isPast -> "\u2705 Event Completed"
            else -> eventData.timeLeftText
        }

        return buildString {
            appendLine("\uD83C\uDFAF ${event.title}")
            appendLine("${event.emoji} ${eventData.formattedDate}")
            appendLine("")
            appendLine("\u23F0 Status: $status")

            // The category line is added only when the category is not blank, and the location and
            // notes lines only when they are non-null.
            if (event.category.isNotBlank()) {
                appendLine("\uD83C\uDFF7\uFE0F Category: ${event.category}")
            }

            event.location?.let { location ->
                appendLine("\uD83D\uDCCD Location: $location")
            }

            event.notes?.let { notes ->
                appendLine("\uD83D\uDCDD Notes: $notes")
            }

            appendLine("")
            appendLine("Track your events with PixyGoals! \uD83D\uDE80")
            appendLine("#PelviDex #EventTracker #Goals")
        }
    }

    /**
     * Shares content with image and text
     */
    private fun shareContent(context: Context, text: String, imageUri: Uri?) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The MIME type follows whether an image URI exists, while EXTRA_TEXT is attached in
            // both cases.
            type = if (imageUri != null) "image/*" else "text/plain"

            putExtra(Intent.EXTRA_TEXT, text)

            if (imageUri != null) {
                putExtra(Intent.EXTRA_STREAM, imageUri)
            }

            // READ_URI_PERMISSION lets the receiving app open the content URI, and NEW_TASK allows
            // starting the chooser from a context that is not an Activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val chooser = Intent.createChooser(shareIntent, "Share Event")
        context.startActivity(chooser)
    }

    /**
     * Shares text only
     */
    internal fun shareTextOnly(context: Context, text: String) {
        // This is the same chooser as shareContent but with no stream attached, so no URI read
        // permission is added.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val chooser = Intent.createChooser(shareIntent, "Share Event")
        context.startActivity(chooser)
    }
}
