package capture

/**
 * What a screenshot is for: a save mode writes it to the save folder, a share mode keeps it for
 * sharing.
 */
enum class CaptureMode(val isSave: Boolean, val isShare: Boolean) {
    SAVE_DOUBLE(true, false)
}
