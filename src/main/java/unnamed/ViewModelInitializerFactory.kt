/*
 * Creates view models by finding the initializer registered for the requested class and running it
 * with the given CreationExtras. The overload without extras always throws.
 */
package unnamed

class ViewModelInitializerFactory(vararg initializers: ViewModelInitializer) : ViewModelFactory {
    val initializers: Array<out ViewModelInitializer>

    init {
        this.initializers = initializers
    }

    override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T : BaseViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: BaseViewModel? = null
        // Every initializer is checked, so when one class has duplicates the last one wins. A null
        // or non-BaseViewModel result ends in IllegalArgumentException.
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? BaseViewModel
            }
        }
        return viewModel as T? ?: throw IllegalArgumentException(
            "No initializer set for given class " +
                modelClass.name
        )
    }
}
