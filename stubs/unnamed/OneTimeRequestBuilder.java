// Stand-in for androidx.work OneTimeWorkRequest.Builder.
package unnamed;

public final class OneTimeRequestBuilder extends RequestBuilder {
    public OneTimeRequestBuilder(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    public Object build() {
        return new OneTimeRequest(id, spec, tagSet());
    }
}
