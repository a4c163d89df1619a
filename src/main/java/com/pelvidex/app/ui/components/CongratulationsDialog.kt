/*
 * Shows a titled dialog with a centred message and one Continue button tinted with primaryColor.
 * Both the button and any outside dismissal call the same onDismiss, so the caller cannot tell
 * them apart. If a raw animation resource is given, it is loaded and played above the message.
 */
package com.pelvidex.app.ui.components

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Celebration dialog; when lottieRes is given, that raw Lottie animation plays once above the message.
 */
@Composable
fun CongratulationsDialog(
    title: String,
    message: String,
    @RawRes lottieRes: Int? = null,
    onDismiss: () -> Unit,
    primaryColor: Color
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text("Continue")
            }
        },
        title = { Text(title, fontWeight = FontWeight.Bold, color = primaryColor) },
        text = {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // With no resource, the dialog shows only the message and loads no animation.
                if (lottieRes != null) {
                    // The composition loads asynchronously and is null until it is ready, so the
                    // animation area starts out empty.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
                    // It plays a single pass in a 160.dp square and is not repeated.
                    LottieAnimation(composition = composition, modifier = Modifier.size(160.dp), iterations = 1)
                }
                Text(message, textAlign = TextAlign.Center)
            }
        },
        shape = RoundedCornerShape(20.dp)
    )
}
