package imagepicker

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.Locale

internal object ImageFileUriProvider {
    /**
     * Обертка для получения URI Provider'а для файла.
     *
     * @param context Контекст.
     * @param file Файл для доступа с помощью Provider'а.
     */
    fun getImageUri(
        context: Context,
        file: File,
    ): Uri {
        // The application context means no activity reference is needed.
        val applicationContext = context.applicationContext
        // The authority must match the provider declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(
            applicationContext,
            String.format(
                Locale.ENGLISH,
                "%s%s",
                applicationContext.packageName,
                ".imagepicker.provider",
            ),
            file,
        )
    }
}
