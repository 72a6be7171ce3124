/* Stand-in for the consent (user messaging platform) SDK, which is not to be had here: consent is not required, no form is shown. */
package abc;

public class ConsentFormError {
}
