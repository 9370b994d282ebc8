package unnamed

/** The edit tool type chosen for the coming edit; the same record as ProcessSourceTracker. */
class EditToolManager private constructor() {
    companion object {
        private val shared by lazy { EditToolManager() }
        fun getInstance() = shared
    }

    fun updateEditToolType(type: String) {
        AppSettings.instance.name = type
    }
}
