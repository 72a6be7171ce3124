/* Stand-in for the consent (user messaging platform) SDK, which is not to be had here: consent is not required, no form is shown. */
package abc;

public class ConsentRequestParams {

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParams build() {
            return new ConsentRequestParams();
        }
    }
}
