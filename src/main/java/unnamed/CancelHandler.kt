package unnamed

public abstract class CancelHandler : ThrowableHandler(), NotCompleted
