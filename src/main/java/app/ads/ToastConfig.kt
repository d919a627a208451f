package app.ads

// Toast yapılandırması için yardımcı sınıf
data class ToastConfig(
    val message: String,
    val duration: Long,
    val position: ToastPosition
)
