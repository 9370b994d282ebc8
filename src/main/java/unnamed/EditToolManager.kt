package unnamed

/** The edit tool type chosen for the coming edit; the same record as ProcessSourceTracker. */
class EditToolManager private constructor() {
    companion object {
        private val instance by lazy { EditToolManager() }
        fun getInstance() = instance
    }

    fun updateEditToolType(type: String) {
        AppSettings.instance.name = type
    }
}
