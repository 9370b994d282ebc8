package unnamed

public abstract class AbstractBillingContext : ContextBase()
