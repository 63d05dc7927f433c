package com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for creating instances of schema elements.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Combobox }
     * 
     */
    public Combobox createCombobox() {
	// Each create method returns a new, empty object built with the no-argument constructor; all
	// its fields start out null.
	return new Combobox();
    }

    /**
     * Create an instance of {@link Action }
     * 
     */
    public Action createAction() {
	return new Action();
    }

    /**
     * Create an instance of {@link Checkbox }
     * 
     */
    public Checkbox createCheckbox() {
	return new Checkbox();
    }

    /**
     * Create an instance of {@link CredentialsPanel }
     * 
     */
    public CredentialsPanel createCredentialsPanel() {
	return new CredentialsPanel();
    }

    /**
     * Create an instance of {@link Grid }
     * 
     */
    public Grid createGrid() {
	return new Grid();
    }

    /**
     * Create an instance of {@link CredentialsPanel.EnableCondition }
     * 
     */
    public CredentialsPanel.EnableCondition createCredentialsPanelEnableCondition() {
	// Nested types get their own factory methods so JAXB can build them apart from their enclosing
	// objects.
	return new CredentialsPanel.EnableCondition();
    }

    /**
     * Create an instance of {@link DecimalNumberField }
     * 
     */
    public DecimalNumberField createDecimalNumberField() {
	return new DecimalNumberField();
    }

    /**
     * Create an instance of {@link Combobox.Field }
     * 
     */
    public Combobox.Field createComboboxField() {
	return new Combobox.Field();
    }

    /**
     * Create an instance of {@link NumberField }
     * 
     */
    public NumberField createNumberField() {
	return new NumberField();
    }

    /**
     * Create an instance of {@link TextField }
     * 
     */
    public TextField createTextField() {
	return new TextField();
    }

    /**
     * Create an instance of {@link Category }
     * 
     */
    public Category createCategory() {
	return new Category();
    }

    /**
     * Create an instance of {@link Action.Enabled }
     * 
     */
    public Action.Enabled createActionEnabled() {
	return new Action.Enabled();
    }

    /**
     * Create an instance of {@link DateAndTime }
     * 
     */
    public DateAndTime createDateAndTime() {
	return new DateAndTime();
    }

    /**
     * Create an instance of {@link DecimalNumberStepperField }
     * 
     */
    public DecimalNumberStepperField createDecimalNumberStepperField() {
	// The returned object has no stepSize, precision or viewType set, so its getters report the
	// defaults 1, 1 and "floatNumberField".
	return new DecimalNumberStepperField();
    }

    /**
     * Create an instance of {@link Checkbox.Checked }
     * 
     */
    public Checkbox.Checked createCheckboxChecked() {
	return new Checkbox.Checked();
    }

    /**
     * Create an instance of {@link Checkbox.Unchecked }
     * 
     */
    public Checkbox.Unchecked createCheckboxUnchecked() {
	return new Checkbox.Unchecked();
    }

    /**
     * Create an instance of {@link CredentialsPanel.LoginField }
     * 
     */
    public CredentialsPanel.LoginField createCredentialsPanelLoginField() {
	return new CredentialsPanel.LoginField();
    }

    /**
     * Create an instance of {@link CredentialsPanel.PasswordField }
     * 
     */
    public CredentialsPanel.PasswordField createCredentialsPanelPasswordField() {
	return new CredentialsPanel.PasswordField();
    }

    /**
     * Create an instance of {@link Grid.Column }
     * 
     */
    public Grid.Column createGridColumn() {
	// A column made here has no id; one must be set before marshalling, since id is a required
	// attribute.
	return new Grid.Column();
    }

    /**
     * Create an instance of {@link ExternalView }
     * 
     */
    public ExternalView createExternalView() {
	return new ExternalView();
    }

    /**
     * Create an instance of {@link ExternalDescriptorParam }
     * 
     */
    public ExternalDescriptorParam createExternalDescriptorParam() {
	return new ExternalDescriptorParam();
    }

    /**
     * Create an instance of {@link Configuration }
     * 
     */
    public Configuration createConfiguration() {
	// New types added to the package need a matching method here, or JAXB contexts built from this
	// factory will not know them.
	return new Configuration();
    }

    /**
     * Create an instance of {@link CredentialsPanel.EnableCondition.Checked }
     * 
     */
    public CredentialsPanel.EnableCondition.Checked createCredentialsPanelEnableConditionChecked() {
	return new CredentialsPanel.EnableCondition.Checked();
    }

    /**
     * Create an instance of {@link CredentialsPanel.EnableCondition.Unchecked }
     * 
     */
    public CredentialsPanel.EnableCondition.Unchecked createCredentialsPanelEnableConditionUnchecked() {
	return new CredentialsPanel.EnableCondition.Unchecked();
    }

}
