/*
 * Same screen as NewSubjectsActivity, available under this class name.
 */
package letest.ncertbooks;

public class SubjectsActivity extends NewSubjectsActivity {


}
