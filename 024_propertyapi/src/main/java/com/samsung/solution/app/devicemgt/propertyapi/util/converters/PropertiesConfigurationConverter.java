/*
 * Converts between two JAXB models of device settings. One is a configuration tree: Configuration,
 * then Category, then control elements such as TextField, Combobox or Grid. The other is a
 * properties tree: Properties, then PropertyCategory, then Property, where each Property wraps one
 * control through PropertyConfiguration. convertConfigurationToProperties walks the categories
 * depth first, mirroring each Category as a PropertyCategory and each control as a Property, with
 * a flag choosing how comboboxes are stored. convertPropertiesToConfiguration walks the mixed
 * property and category lists back, resolves enum-typed properties through the enum blocks of
 * Properties, assigns BigInteger priorities and appends problems to a caller-supplied error list.
 * Every method is static and no state is kept between calls.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.converters;

import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Action;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Category;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Checkbox;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Combobox;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Configuration;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.CredentialsPanel;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.DateAndTime;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.DecimalNumberField;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.DecimalNumberStepperField;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.ExternalDescriptorParam;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.ExternalView;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.Grid;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.NumberField;
import com.samsung.solution.app.devicemgt.propertyapi.configurationjaxb.TextField;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationAction;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationCheckbox;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationCombobox;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationComboboxEnum;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationCredentialsPanel;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationDateAndTime;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationDecimalNumberField;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationDecimalNumberStepperField;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationExternalView;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationGrid;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationNumberField;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.ConfigurationTextField;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyConfiguration;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnum;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyEnumElement;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converting for properties and configurations files
 */
public class PropertiesConfigurationConverter {
    /**
     * Copies the label, localization key and data of an action's enabled state. The argument must
     * not be null, because its getters are called directly.
     */
    private static ConfigurationAction.Enabled convertConfigurationToPropertiesActionEnabled(Action.Enabled enabled) {
        return new ConfigurationAction.Enabled(enabled.getLabel(), enabled.getLabelLocalizationKey(), enabled.getData());
    }

    /**
     * Builds the properties-side action from the enabled state, data class and
     * unsupported-by-device value. Id and labels are not copied here because the caller puts them
     * on the wrapping Property. action.getEnabled() must return a non-null value.
     */
    private static ConfigurationAction convertConfigurationToPropertiesAction(Action action) {
        return new ConfigurationAction(convertConfigurationToPropertiesActionEnabled(action.getEnabled()), action.getDataClass(), action.getUnsupportedByDeviceValueClean());
    }

    /**
     * Maps the text-field constraints one to one, in the order the ConfigurationTextField
     * constructor expects. Id and labels go onto the enclosing Property instead. Both the category
     * walk and the grid-column conversion call this method.
     */
    private static ConfigurationTextField convertConfigurationToPropertiesTextField(TextField textField) {
        return new ConfigurationTextField(textField.getMinLength(), textField.getMaxLengthClean(), textField.isNullableClean(), textField.getValidationRegexp(), textField.getValidationRegexpErrorMessage(), textField.getDisplayPattern(), textField.getDisplayPatternLocalizationKey(), textField.isShowAsPasswordClean(), textField.getViewTypeClean(), textField.getUnsupportedByDeviceValue());

    }

    /**
     * Only the view type carries over, because a DateAndTime contributes no other settings here.
     */
    private static ConfigurationDateAndTime convertConfigurationToPropertiesDateAndTime(DateAndTime dateAndTime) {
        return new ConfigurationDateAndTime(dateAndTime.getViewTypeClean());
    }

    /**
     * Called once per option by the plain (non-enum) combobox conversion. It copies label,
     * localization key and data unchanged.
     */
    private static ConfigurationCombobox.Field convertConfigurationToPropertiesComboboxField(Combobox.Field field) {
        return new ConfigurationCombobox.Field(field.getLabel(), field.getLabelLocalizationKey(), field.getData());
    }

    /**
     * Converts a combobox while keeping the full option objects. Because label, key and data are
     * all kept, the backward direction can rebuild the options without any enum block.
     */
    private static ConfigurationCombobox convertConfigurationToPropertiesCombobox(Combobox combobox) {
        // The list is created lazily on the first option, so a combobox with no options yields
        // null rather than an empty list. Code reading ConfigurationCombobox must handle that
        // null. The source option list itself must not be null.
        List<ConfigurationCombobox.Field> fields = null;
        List<Combobox.Field> fieldsOld = combobox.getField();
        for (Combobox.Field field : fieldsOld) {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            fields.add(convertConfigurationToPropertiesComboboxField(field));
        }
        return new ConfigurationCombobox(fields, combobox.getDisplayPattern(), combobox.getDisplayPatternLocalizationKey(), combobox.getDataClass(), combobox.getViewTypeClean(), combobox.getUnsupportedByDeviceValueClean());

    }

    /**
     * Enum form of a combobox. It keeps only each option's data string and drops its label, its
     * localization key and the combobox data class. The backward direction restores labels by
     * matching these strings against the ids of a PropertyEnum, so data values must equal enum
     * element ids to survive a round trip.
     */
    private static ConfigurationComboboxEnum convertConfigurationToPropertiesComboboxEnum(Combobox combobox) {
        // As with the plain form, no options gives null rather than an empty list. Example:
        // options with data "ON" and "OFF" give ["ON", "OFF"], in that order.
        List<String> fieldEnum = null;
        List<Combobox.Field> fieldsOld = combobox.getField();
        for (Combobox.Field fieldOld : fieldsOld) {
            if (fieldEnum == null) {
                fieldEnum = new ArrayList<>();
            }
            fieldEnum.add(fieldOld.getData());
        }
        return new ConfigurationComboboxEnum(fieldEnum, combobox.getDisplayPattern(), combobox.getDisplayPatternLocalizationKey(), combobox.getViewTypeClean(), combobox.getUnsupportedByDeviceValueClean());
    }

    /**
     * Copies min, max, range, the range error message and the display settings as they are. No
     * value is checked or normalised here.
     */
    private static ConfigurationNumberField convertConfigurationToPropertiesNumberField(NumberField numberField) {
        return new ConfigurationNumberField(numberField.getMin(), numberField.getMax(), numberField.getRange(), numberField.getInvalidRangeErrorMessage(), numberField.isNullableClean(), numberField.getDisplayPattern(), numberField.getDisplayPatternLocalizationKey(), numberField.getViewTypeClean(), numberField.getUnsupportedByDeviceValue());
    }

    /**
     * Copies min, max and precision, plus the nullable and display settings, in constructor order.
     */
    private static ConfigurationDecimalNumberField convertConfigurationToPropertiesDecimalNumberField(DecimalNumberField decimalNumberField) {
        return new ConfigurationDecimalNumberField(decimalNumberField.getMin(), decimalNumberField.getMax(), decimalNumberField.getPrecisionClean(), decimalNumberField.isNullableClean(), decimalNumberField.getDisplayPattern(), decimalNumberField.getDisplayPatternLocalizationKey(), decimalNumberField.getViewTypeClean(), decimalNumberField.getUnsupportedByDeviceValue());
    }

    /**
     * Passes step size and the wrap flag in addition to the decimal-field settings, keeping the
     * argument order of the ConfigurationDecimalNumberStepperField constructor.
     */
    private static ConfigurationDecimalNumberStepperField convertConfigurationToPropertiesDecimalNumberStepperField(DecimalNumberStepperField decimalNumberStepperField) {
        return new ConfigurationDecimalNumberStepperField(decimalNumberStepperField.getMin(), decimalNumberStepperField.getMax(), decimalNumberStepperField.getStepSizeClean(), decimalNumberStepperField.isAllowWrapClean(), decimalNumberStepperField.getPrecisionClean(), decimalNumberStepperField.isNullableClean(), decimalNumberStepperField.getDisplayPattern(), decimalNumberStepperField.getDisplayPatternLocalizationKey(), decimalNumberStepperField.getViewTypeClean(), decimalNumberStepperField.getUnsupportedByDeviceValue());
    }

    /**
     * This is the overload for the checked state. Java chooses between the overloads by argument
     * type, so the Checkbox overload below calls this one with getChecked().
     */
    private static ConfigurationCheckbox.Checked convertConfigurationToPropertiesCheckbox(Checkbox.Checked checked) {
        return new ConfigurationCheckbox.Checked(checked.getLabel(), checked.getLabelLocalizationKey(), checked.getData());
    }

    /**
     * Converts the unchecked state. It has a separate name, unlike the checked-state overload
     * above.
     */
    private static ConfigurationCheckbox.Unchecked convertConfigurationToPropertiesUnchecked(Checkbox.Unchecked unchecked) {
        return new ConfigurationCheckbox.Unchecked(unchecked.getLabel(), unchecked.getLabelLocalizationKey(), unchecked.getData());
    }

    /**
     * The checked and unchecked states are both converted unconditionally, so a checkbox must
     * supply both.
     */
    private static ConfigurationCheckbox convertConfigurationToPropertiesCheckbox(Checkbox checkbox) {
        return new ConfigurationCheckbox(convertConfigurationToPropertiesCheckbox(checkbox.getChecked()), convertConfigurationToPropertiesUnchecked(checkbox.getUnchecked()), checkbox.getDisplayPattern(), checkbox.getDisplayPatternLocalizationKey(), checkbox.getDataClass(), checkbox.getViewTypeClean(), checkbox.getUnsupportedByDeviceValueClean());
    }

    private static ConfigurationCredentialsPanel.EnableCondition.Checked convertConfigurationToPropertiesCredentialsPanelEnableConditionChecked(CredentialsPanel.EnableCondition.Checked checked) {
        return new ConfigurationCredentialsPanel.EnableCondition.Checked(checked.getLabel(), checked.getLabelLocalizationKey(), checked.getData());
    }

    private static ConfigurationCredentialsPanel.EnableCondition.Unchecked convertConfigurationToPropertiesCredentialsPanelEnableConditionUnchecked(CredentialsPanel.EnableCondition.Unchecked unchecked) {
        return new ConfigurationCredentialsPanel.EnableCondition.Unchecked(unchecked.getLabel(), unchecked.getLabelLocalizationKey(), unchecked.getData());
    }

    /**
     * Converts the enable condition of a credentials panel. Like the checkbox, it calls the
     * checked and unchecked converters directly, so both parts must be present in the source.
     */
    private static ConfigurationCredentialsPanel.EnableCondition convertConfigurationToPropertiesCredentialsPanelEnableCondition(CredentialsPanel.EnableCondition enableCondition) {
        return new ConfigurationCredentialsPanel.EnableCondition(convertConfigurationToPropertiesCredentialsPanelEnableConditionChecked(enableCondition.getChecked()), convertConfigurationToPropertiesCredentialsPanelEnableConditionUnchecked(enableCondition.getUnchecked()), enableCondition.getId(), enableCondition.getLabel(), enableCondition.getLabelLocalizationKey(), enableCondition.getDataClass(), enableCondition.getViewTypeClean(), enableCondition.getUnsupportedByDeviceValueClean());
    }

    /**
     * The login and password fields take the same kinds of values, but they pass the
     * show-as-password flag and the view type in opposite positions to match their own
     * constructors. Keep that order when editing.
     */
    private static ConfigurationCredentialsPanel.LoginField convertConfigurationToPropertiesCredentialsPanelLoginField(CredentialsPanel.LoginField loginField) {
        return new ConfigurationCredentialsPanel.LoginField(loginField.getId(), loginField.getLabel(), loginField.getLabelLocalizationKey(), loginField.getMaxLengthClean(), loginField.isNullableClean(), loginField.getValidationRegexp(), loginField.isShowAsPasswordClean(), loginField.getViewTypeClean());
    }

    private static ConfigurationCredentialsPanel.PasswordField convertConfigurationToPropertiesCredentialsPanelPasswordField(CredentialsPanel.PasswordField passwordField) {
        return new ConfigurationCredentialsPanel.PasswordField(passwordField.getId(), passwordField.getLabel(), passwordField.getLabelLocalizationKey(), passwordField.getMaxLengthClean(), passwordField.isNullableClean(), passwordField.getValidationRegexp(), passwordField.getViewTypeClean(), passwordField.isShowAsPasswordClean());
    }

    /**
     * Each of the three parts is optional. A missing enable condition, login field or password
     * field stays null in the result instead of being converted.
     */
    private static ConfigurationCredentialsPanel convertConfigurationToPropertiesCredentialsPanel(CredentialsPanel credentialsPanel) {
        CredentialsPanel.EnableCondition enableConditionOld = credentialsPanel.getEnableCondition();
        ConfigurationCredentialsPanel.EnableCondition enableCondition = null;
        if (enableConditionOld != null) {
            enableCondition = convertConfigurationToPropertiesCredentialsPanelEnableCondition(enableConditionOld);
        }
        CredentialsPanel.LoginField loginFieldOld = credentialsPanel.getLoginField();
        ConfigurationCredentialsPanel.LoginField loginField = null;
        if (loginFieldOld != null) {
            loginField = convertConfigurationToPropertiesCredentialsPanelLoginField(loginFieldOld);
        }
        CredentialsPanel.PasswordField passwordFieldOld = credentialsPanel.getPasswordField();
        ConfigurationCredentialsPanel.PasswordField passwordField = null;
        if (passwordFieldOld != null) {
            passwordField = convertConfigurationToPropertiesCredentialsPanelPasswordField(passwordFieldOld);
        }
        return new ConfigurationCredentialsPanel(enableCondition, loginField, passwordField, credentialsPanel.getDisplayPattern(), credentialsPanel.getDisplayPatternLocalizationKey(), credentialsPanel.getViewTypeClean());
    }

    /**
     * Converts one grid column. Each of its four optional cells (combobox, checkbox, number field,
     * text field) becomes a standalone Property with its own id and labels, or stays null when
     * absent. These four are the only control types read from a column.
     */
    private static ConfigurationGrid.ConfigurationColumn convertConfigurationToPropertiesGridColumn(Grid.Column column, boolean comboboxEnum) {
        Property comboboxNew = null;
        if (column.getCombobox() != null) {
            Combobox combobox = column.getCombobox();
            // This is the same flag used for top-level comboboxes, so a grid's comboboxes follow
            // the form chosen for the whole conversion.
            if (comboboxEnum) {
                comboboxNew = new Property(combobox.getId(), combobox.getLabelLocalizationKey(), combobox.getLabel(), PropertyConfiguration.comboboxEnum(convertConfigurationToPropertiesComboboxEnum(combobox)));
            } else {
                comboboxNew = new Property(combobox.getId(), combobox.getLabelLocalizationKey(), combobox.getLabel(), PropertyConfiguration.combobox(convertConfigurationToPropertiesCombobox(combobox)));
            }
        }
        Property checkboxNew = null;
        if (column.getCheckbox() != null) {
            Checkbox checkbox = column.getCheckbox();
            checkboxNew = new Property(checkbox.getId(), checkbox.getLabelLocalizationKey(), checkbox.getLabel(), PropertyConfiguration.checkbox(convertConfigurationToPropertiesCheckbox(checkbox)));
        }
        Property numberFieldNew = null;
        if (column.getNumberField() != null) {
            NumberField numberField = column.getNumberField();
            numberFieldNew = new Property(numberField.getId(), numberField.getLabelLocalizationKey(), numberField.getLabel(), PropertyConfiguration.numberField(convertConfigurationToPropertiesNumberField(numberField)));
        }
        Property textFieldNew = null;
        if (column.getTextField() != null) {
            TextField textField = column.getTextField();
            textFieldNew = new Property(textField.getId(), textField.getLabelLocalizationKey(), textField.getLabel(), PropertyConfiguration.textField(convertConfigurationToPropertiesTextField(textField)));
        }
        // Column metadata (id, constructor index, data class field and header) is copied unchanged
        // after the cells.
        return new ConfigurationGrid.ConfigurationColumn(comboboxNew, checkboxNew, numberFieldNew, textFieldNew, column.getId(), column.getDataClassConstructorIndex(), column.getDataClassField(), column.getHeader());
    }

    /**
     * Columns keep their source order, and a grid with no columns yields a null column list. The
     * combobox flag is passed through to every column.
     */
    private static ConfigurationGrid convertConfigurationToPropertiesGrid(Grid grid, boolean comboboxEnum) {
        List<Grid.Column> columnsOld = grid.getColumn();
        List<ConfigurationGrid.ConfigurationColumn> columns = null;
        for (Grid.Column columnOld : columnsOld) {
            if (columns == null) {
                columns = new ArrayList<>();
            }
            columns.add(convertConfigurationToPropertiesGridColumn(columnOld, comboboxEnum));
        }
        return new ConfigurationGrid(columns, grid.getDataClass(), grid.getCapacity(), grid.getDataClassConstructorArgsNumber());
    }

    /**
     * Converts one descriptor parameter and, by recursion, every parameter nested in it, so the
     * whole tree is copied depth first. A level with no children gets a null child list. The
     * nested list returned by the getter must not itself be null.
     */
    private static ConfigurationExternalView.ConfigurationExternalDescriptorParam convertConfigurationToPropertiesExternalViewExternalDescriptorParam(ExternalDescriptorParam externalDescriptorParam) {
        List<ExternalDescriptorParam> externalDescriptorParamsOld = externalDescriptorParam.getExternalDescriptorParam();
        List<ConfigurationExternalView.ConfigurationExternalDescriptorParam> externalDescriptorParams = null;
        for (ExternalDescriptorParam descriptorParam : externalDescriptorParamsOld) {
            if (externalDescriptorParams == null) {
                externalDescriptorParams = new ArrayList<>();
            }
            externalDescriptorParams.add(convertConfigurationToPropertiesExternalViewExternalDescriptorParam(descriptorParam));
        }
        return new ConfigurationExternalView.ConfigurationExternalDescriptorParam(externalDescriptorParams, externalDescriptorParam.getName(), externalDescriptorParam.getValue(), externalDescriptorParam.getValueClass());
    }

    /**
     * The external view's top-level parameters are converted with the recursive helper above. A
     * view with no parameters gets a null list.
     */
    private static ConfigurationExternalView convertConfigurationToPropertiesExternalView(ExternalView externalView) {
        List<ExternalDescriptorParam> externalDescriptorParamsOld = externalView.getExternalDescriptorParam();
        List<ConfigurationExternalView.ConfigurationExternalDescriptorParam> externalDescriptorParam = null;
        for (ExternalDescriptorParam descriptorParam : externalDescriptorParamsOld) {
            if (externalDescriptorParam == null) {
                externalDescriptorParam = new ArrayList<>();
            }
            externalDescriptorParam.add(convertConfigurationToPropertiesExternalViewExternalDescriptorParam(descriptorParam));
        }
        return new ConfigurationExternalView(externalDescriptorParam, externalView.getExternalViewUri(), externalView.getExternalDescriptorClass());
    }

    /**
     * Walks one configuration category and fills propertyCategory. Entries are visited in source
     * order, so the property category keeps the same order of properties and subcategories. The
     * combobox flag is carried unchanged to every depth.
     */
    private static void convertConfigurationToPropertiesTraverseCategory(Category parentCategory, PropertyCategory propertyCategory, boolean comboboxEnum) {
        List<Object> categoryOrActionOrTextField = parentCategory.getCategoryOrActionOrTextField();
        for (Object o : categoryOrActionOrTextField) {
            // A nested category is attached to its parent before its own contents are converted,
            // and recursion then fills it. Depth is limited only by the call stack.
            if (o instanceof Category) {
                Category category = (Category) o;
                // PropertyCategory takes the localization key before the label. The Category
                // constructor used in the backward direction takes them the other way round.
                PropertyCategory propertyCategoryOld = new PropertyCategory(category.getId(), category.getLabelLocalizationKey(), category.getLabel());
                propertyCategory.addCategory(propertyCategoryOld);
                convertConfigurationToPropertiesTraverseCategory(category, propertyCategoryOld, comboboxEnum);
            } else {
                // Each control type is tested with its own if, not else-if. An object that matches
                // none of the listed types is skipped with no error.
                if (o instanceof Action) {
                    Action action = (Action) o;
                    propertyCategory.addProperty(new Property(action.getId(), action.getLabelLocalizationKey(), action.getLabel(), PropertyConfiguration.action(convertConfigurationToPropertiesAction(action))));
                }
                if (o instanceof TextField) {
                    TextField textField = (TextField) o;
                    propertyCategory.addProperty(new Property(textField.getId(), textField.getLabelLocalizationKey(), textField.getLabel(), PropertyConfiguration.textField(convertConfigurationToPropertiesTextField(textField))));
                }
                if (o instanceof DateAndTime) {
                    DateAndTime dateAndTime = (DateAndTime) o;
                    propertyCategory.addProperty(new Property(dateAndTime.getId(), dateAndTime.getLabelLocalizationKey(), dateAndTime.getLabel(), PropertyConfiguration.dateAndTime(convertConfigurationToPropertiesDateAndTime(dateAndTime))));
                }
                if (o instanceof Combobox) {
                    Combobox combobox = (Combobox) o;
                    // The enum form keeps only the data strings, while the plain form also keeps
                    // the labels; see the two combobox converters.
                    if (comboboxEnum) {
                        propertyCategory.addProperty(new Property(combobox.getId(), combobox.getLabelLocalizationKey(), combobox.getLabel(), PropertyConfiguration.comboboxEnum(convertConfigurationToPropertiesComboboxEnum(combobox))));
                    } else {
                        propertyCategory.addProperty(new Property(combobox.getId(), combobox.getLabelLocalizationKey(), combobox.getLabel(), PropertyConfiguration.combobox(convertConfigurationToPropertiesCombobox(combobox))));
                    }
                }
                if (o instanceof NumberField) {
                    NumberField numberField = (NumberField) o;
                    propertyCategory.addProperty(new Property(numberField.getId(), numberField.getLabelLocalizationKey(), numberField.getLabel(), PropertyConfiguration.numberField(convertConfigurationToPropertiesNumberField(numberField))));
                }
                if (o instanceof DecimalNumberField) {
                    DecimalNumberField decimalNumberField = (DecimalNumberField) o;
                    propertyCategory.addProperty(new Property(decimalNumberField.getId(), decimalNumberField.getLabelLocalizationKey(), decimalNumberField.getLabel(), PropertyConfiguration.decimalNumberField(convertConfigurationToPropertiesDecimalNumberField(decimalNumberField))));
                }
                if (o instanceof DecimalNumberStepperField) {
                    DecimalNumberStepperField decimalNumberStepperField = (DecimalNumberStepperField) o;
                    propertyCategory.addProperty(new Property(decimalNumberStepperField.getId(), decimalNumberStepperField.getLabelLocalizationKey(), decimalNumberStepperField.getLabel(), PropertyConfiguration.decimalNumberStepperField(convertConfigurationToPropertiesDecimalNumberStepperField(decimalNumberStepperField))));
                }
                if (o instanceof Checkbox) {
                    Checkbox checkbox = (Checkbox) o;
                    propertyCategory.addProperty(new Property(checkbox.getId(), checkbox.getLabelLocalizationKey(), checkbox.getLabel(), PropertyConfiguration.checkbox(convertConfigurationToPropertiesCheckbox(checkbox))));
                }
                if (o instanceof CredentialsPanel) {
                    CredentialsPanel credentialsPanel = (CredentialsPanel) o;
                    propertyCategory.addProperty(new Property(credentialsPanel.getId(), credentialsPanel.getLabelLocalizationKey(), credentialsPanel.getLabel(), PropertyConfiguration.credentialsPanel(convertConfigurationToPropertiesCredentialsPanel(credentialsPanel))));
                }
                // The grid receives the flag so that its column comboboxes use the same form.
                if (o instanceof Grid) {
                    Grid grid = (Grid) o;
                    propertyCategory.addProperty(new Property(grid.getId(), grid.getLabelLocalizationKey(), grid.getLabel(), PropertyConfiguration.grid(convertConfigurationToPropertiesGrid(grid, comboboxEnum))));
                }
                if (o instanceof ExternalView) {
                    ExternalView externalView = (ExternalView) o;
                    propertyCategory.addProperty(new Property(externalView.getId(), externalView.getLabelLocalizationKey(), externalView.getLabel(), PropertyConfiguration.externalView(convertConfigurationToPropertiesExternalView(externalView))));
                }
            }
        }
    }

    /**
     * Entry point for configuration to properties. It creates Properties from the given id and
     * rank, then mirrors each top-level Category. With comboboxEnum true, comboboxes are stored as
     * ConfigurationComboboxEnum; with false, as ConfigurationCombobox. This method adds no enum
     * blocks to the result.
     */
    public static Properties convertConfigurationToProperties(Configuration configuration, String id, Integer rankInteger, boolean comboboxEnum) {
        Properties properties = new Properties(id, rankInteger);
        List<Category> categories = configuration.getCategory();
        // Top-level categories are added to the result before they are filled, in source order.
        for (Category category : categories) {
            PropertyCategory propertyCategory = new PropertyCategory(category.getId(), category.getLabelLocalizationKey(), category.getLabel());
            properties.addCategory(propertyCategory);
            convertConfigurationToPropertiesTraverseCategory(category, propertyCategory, comboboxEnum);
        }
        return properties;
    }

    private static Action.Enabled convertPropertiesToConfigurationElementActionEnabled(ConfigurationAction.Enabled enabled) {
        return new Action.Enabled(enabled.getLabel(), enabled.getLabelLocalizationKey(), enabled.getData());
    }

    /**
     * Backward conversions take id, label and localization key as parameters. On the properties
     * side these values live on the Property, not on the configuration element.
     */
    private static Action convertPropertiesToConfigurationElementAction(ConfigurationAction configurationAction, String id, String label, String labelLocalizationKey) {
        return new Action(convertPropertiesToConfigurationElementActionEnabled(configurationAction.getEnabled()), id, label, labelLocalizationKey, configurationAction.getDataClass(), configurationAction.getUnsupportedByDeviceValue());
    }

    /**
     * The constructor order here is id, label, key, then the constraints. Both label and key are
     * Strings, so swapping them would still compile.
     */
    private static TextField convertPropertiesToConfigurationElementTextField(ConfigurationTextField configurationTextField, String id, String label, String labelLocalizationKey) {
        return new TextField(id, label, labelLocalizationKey, configurationTextField.getMinLength(), configurationTextField.getMaxLengthClean(), configurationTextField.isNullableClean(), configurationTextField.getValidationRegexp(), configurationTextField.getValidationRegexpErrorMessage(), configurationTextField.getDisplayPattern(), configurationTextField.getDisplayPatternLocalizationKey(), configurationTextField.isShowAsPasswordClean(), configurationTextField.getViewTypeClean(), configurationTextField.getUnsupportedByDeviceValue());
    }

    private static DateAndTime convertPropertiesToConfigurationElementDateAndTime(ConfigurationDateAndTime configurationDateAndTime, String id, String label, String labelLocalizationKey) {
        return new DateAndTime(id, label, labelLocalizationKey, configurationDateAndTime.getViewType());
    }

    /**
     * Rebuilds the combobox options from the stored label, key and data. No options gives null,
     * and the incoming list must not be null.
     */
    private static List<Combobox.Field> convertPropertiesToConfigurationElementComboboxFields(List<ConfigurationCombobox.Field> field) {
        List<Combobox.Field> fields = null;
        for (ConfigurationCombobox.Field fieldOld : field) {
            if (fields == null) {
                fields = new ArrayList<>();
            }
            fields.add(new Combobox.Field(fieldOld.getLabel(), fieldOld.getLabelLocalizationKey(), fieldOld.getData()));
        }
        return fields;
    }

    /**
     * Used for the plain combobox form, whose options already carry their own labels.
     */
    private static Combobox convertPropertiesToConfigurationElementCombobox(ConfigurationCombobox configurationCombobox, String id, String label, String labelLocalizationKey) {
        return new Combobox(convertPropertiesToConfigurationElementComboboxFields(configurationCombobox.getField()), id, label, labelLocalizationKey, configurationCombobox.getDisplayPattern(), configurationCombobox.getDisplayPatternLocalizationKey(), configurationCombobox.getDataClass(), configurationCombobox.getViewTypeClean(), configurationCombobox.getUnsupportedByDeviceValueClean());
    }

    /**
     * Rebuilds the options of an enum-form combobox. For each stored data string, in order, every
     * enum element with an equal id adds one option, labelled with that element's en-US value and
     * key. Example: fieldEnum ["ON","OFF"] with elements ON, OFF and AUTO gives two options, ON
     * then OFF; AUTO is not added.
     */
    private static List<Combobox.Field> convertPropertiesToConfigurationElementComboboxEnumFields(List<String> fieldEnum, PropertyEnum propertyEnum) {
        List<Combobox.Field> fields = null;
        // A null fieldEnum gives null. A non-empty fieldEnum whose strings match no element gives
        // an empty list, because the list is created before matching starts.
        if (fieldEnum != null) {
            for (String fieldOld : fieldEnum) {
                if (fields == null) {
                    fields = new ArrayList<>();
                }
                List<PropertyEnumElement> elements = propertyEnum.getElements();
                for (PropertyEnumElement element : elements) {
                    String id = element.getId();
                    // Element ids must be non-null because equals is called on them. A stored
                    // string with no matching id is dropped silently.
                    if (id.equals(fieldOld)) {
                        fields.add(new Combobox.Field(element.getLabelLocalizationValueEnUS(), element.getLabelLocalizationKey(), id));
                    }
                }
            }
        }
        return fields;
    }

    /**
     * The data class of the rebuilt combobox is the enum block's id, not a value stored on the
     * element. So propertyEnum must be non-null whenever the element is in enum form.
     */
    private static Combobox convertPropertiesToConfigurationElementComboboxEnum(ConfigurationComboboxEnum configurationComboboxEnum, String id, String label, String labelLocalizationKey, PropertyEnum propertyEnum) {
        return new Combobox(convertPropertiesToConfigurationElementComboboxEnumFields(configurationComboboxEnum.getFieldEnum(), propertyEnum), id, label, labelLocalizationKey, configurationComboboxEnum.getDisplayPattern(), configurationComboboxEnum.getDisplayPatternLocalizationKey(), propertyEnum.getId(), configurationComboboxEnum.getViewTypeClean(), configurationComboboxEnum.getUnsupportedByDeviceValueClean());
    }

    /**
     * The label and key come from the caller, and the numeric constraints come from the element in
     * constructor order.
     */
    private static NumberField convertPropertiesToConfigurationElementNumberField(ConfigurationNumberField configurationNumberField, String id, String label, String labelLocalizationKey) {
        return new NumberField(id, label, labelLocalizationKey, configurationNumberField.getMin(), configurationNumberField.getMax(), configurationNumberField.getRange(), configurationNumberField.getInvalidRangeErrorMessage(), configurationNumberField.isNullableClean(), configurationNumberField.getDisplayPattern(), configurationNumberField.getDisplayPatternLocalizationKey(), configurationNumberField.getViewTypeClean(), configurationNumberField.getUnsupportedByDeviceValue());

    }

    private static DecimalNumberField convertPropertiesToConfigurationElementDecimalNumberField(ConfigurationDecimalNumberField configurationDecimalNumberField, String id, String label, String labelLocalizationKey) {
        return new DecimalNumberField(id, label, labelLocalizationKey, configurationDecimalNumberField.getMin(), configurationDecimalNumberField.getMax(), configurationDecimalNumberField.getPrecision(), configurationDecimalNumberField.isNullable(), configurationDecimalNumberField.getDisplayPattern(), configurationDecimalNumberField.getDisplayPatternLocalizationKey(), configurationDecimalNumberField.getViewType(), configurationDecimalNumberField.getUnsupportedByDeviceValue());
    }

    /**
     * Step size and the wrap flag are carried back alongside precision and range.
     */
    private static DecimalNumberStepperField convertPropertiesToConfigurationElementDecimalNumberStepperField(ConfigurationDecimalNumberStepperField configurationDecimalNumberStepperField, String id, String label, String labelLocalizationKey) {
        return new DecimalNumberStepperField(id, label, labelLocalizationKey, configurationDecimalNumberStepperField.getMin(), configurationDecimalNumberStepperField.getMax(), configurationDecimalNumberStepperField.getStepSizeClean(), configurationDecimalNumberStepperField.isAllowWrapClean(), configurationDecimalNumberStepperField.getPrecisionClean(), configurationDecimalNumberStepperField.isNullableClean(), configurationDecimalNumberStepperField.getDisplayPattern(), configurationDecimalNumberStepperField.getDisplayPatternLocalizationKey(), configurationDecimalNumberStepperField.getViewTypeClean(), configurationDecimalNumberStepperField.getUnsupportedByDeviceValue());
    }

    private static Checkbox.Checked convertPropertiesToConfigurationElementCheckboxChecked(ConfigurationCheckbox.Checked checked) {
        return new Checkbox.Checked(checked.getLabel(), checked.getLabelLocalizationKey(), checked.getData());
    }

    private static Checkbox.Unchecked convertPropertiesToConfigurationElementCheckboxUnchecked(ConfigurationCheckbox.Unchecked unchecked) {
        return new Checkbox.Unchecked(unchecked.getLabel(), unchecked.getLabelLocalizationKey(), unchecked.getData());
    }

    /**
     * Both the checked and unchecked states are required, because their converters are called
     * without null checks.
     */
    private static Checkbox convertPropertiesToConfigurationElementCheckbox(ConfigurationCheckbox configurationCheckbox, String id, String label, String labelLocalizationKey) {
        return new Checkbox(convertPropertiesToConfigurationElementCheckboxChecked(configurationCheckbox.getChecked()), convertPropertiesToConfigurationElementCheckboxUnchecked(configurationCheckbox.getUnchecked()), id, label, labelLocalizationKey, configurationCheckbox.getDisplayPattern(), configurationCheckbox.getDisplayPatternLocalizationKey(), configurationCheckbox.getDataClass(), configurationCheckbox.getViewTypeClean(), configurationCheckbox.getUnsupportedByDeviceValueClean());
    }

    /**
     * Unlike the checkbox, this method tolerates a missing checked or unchecked state and passes
     * null for it.
     */
    private static CredentialsPanel.EnableCondition convertPropertiesToConfigurationElementCredentialsPanelEnableCondition(ConfigurationCredentialsPanel.EnableCondition enableCondition) {
        ConfigurationCredentialsPanel.EnableCondition.Checked checked = enableCondition.getChecked();
        ConfigurationCredentialsPanel.EnableCondition.Unchecked unchecked = enableCondition.getUnchecked();
        return new CredentialsPanel.EnableCondition(checked != null ? new CredentialsPanel.EnableCondition.Checked(checked.getLabel(), checked.getLabelLocalizationKey(), checked.getData()) : null, unchecked != null ? new CredentialsPanel.EnableCondition.Unchecked(unchecked.getLabel(), unchecked.getLabelLocalizationKey(), unchecked.getData()) : null, enableCondition.getId(), enableCondition.getLabel(), enableCondition.getLabelLocalizationKey(), enableCondition.getDataClass(), enableCondition.getViewTypeClean(), enableCondition.getUnsupportedByDeviceValueClean());
    }

    /**
     * The flag and view-type positions match the CredentialsPanel.LoginField constructor, which
     * differs from the password field's order.
     */
    private static CredentialsPanel.LoginField convertPropertiesToConfigurationElementCredentialsPanelLoginField(ConfigurationCredentialsPanel.LoginField loginField) {
        return new CredentialsPanel.LoginField(loginField.getId(), loginField.getLabel(), loginField.getLabelLocalizationKey(), loginField.getMaxLengthClean(), loginField.isNullableClean(), loginField.getValidationRegexp(), loginField.isShowAsPasswordClean(), loginField.getViewTypeClean());
    }

    private static CredentialsPanel.PasswordField convertPropertiesToConfigurationElementCredentialsPanelPasswordField(ConfigurationCredentialsPanel.PasswordField passwordField) {
        return new CredentialsPanel.PasswordField(passwordField.getId(), passwordField.getLabel(), passwordField.getLabelLocalizationKey(), passwordField.getMaxLength(), passwordField.isNullableClean(), passwordField.getValidationRegexp(), passwordField.getViewTypeClean(), passwordField.isShowAsPasswordClean());
    }

    /**
     * Each of the three parts is converted only when present and otherwise passed as null.
     */
    private static CredentialsPanel convertPropertiesToConfigurationElementCredentialsPanel(ConfigurationCredentialsPanel configurationCredentialsPanel, String id, String label, String labelLocalizationKey) {
        ConfigurationCredentialsPanel.EnableCondition enableCondition = configurationCredentialsPanel.getEnableCondition();
        ConfigurationCredentialsPanel.LoginField loginField = configurationCredentialsPanel.getLoginField();
        ConfigurationCredentialsPanel.PasswordField passwordField = configurationCredentialsPanel.getPasswordField();
        return new CredentialsPanel(enableCondition == null ? null : convertPropertiesToConfigurationElementCredentialsPanelEnableCondition(enableCondition), loginField == null ? null : convertPropertiesToConfigurationElementCredentialsPanelLoginField(loginField), passwordField == null ? null : convertPropertiesToConfigurationElementCredentialsPanelPasswordField(passwordField), id, label, labelLocalizationKey, configurationCredentialsPanel.getDisplayPattern(), configurationCredentialsPanel.getDisplayPatternLocalizationKey(), configurationCredentialsPanel.getViewTypeClean());
    }

    /**
     * Converts grid columns back. For each cell, the Property's configuration element is tested
     * against the expected type. A missing cell, or one holding another element type, leaves that
     * cell null. No columns gives a null list.
     */
    private static List<Grid.Column> convertPropertiesToConfigurationElementGridColumns(List<ConfigurationGrid.ConfigurationColumn> column) {
        List<Grid.Column> columns = null;
        for (ConfigurationGrid.ConfigurationColumn configurationColumn : column) {
            if (columns == null) {
                columns = new ArrayList<>();
            }
            Property comboboxOld = configurationColumn.getCombobox();
            // A present cell Property must have a non-null configuration, because
            // getConfigurationElement is called on it directly.
            Object comboboxOldConfigurationElement = comboboxOld != null ? comboboxOld.getConfiguration().getConfigurationElement() : null;
            Combobox combobox = null;
            // Only a ConfigurationCombobox is converted in a cell. No enum block is available
            // here, so there is no enum-form branch.
            if (comboboxOldConfigurationElement instanceof ConfigurationCombobox) {
                // The cell's label is taken from its en-US localization value.
                combobox = convertPropertiesToConfigurationElementCombobox((ConfigurationCombobox) comboboxOldConfigurationElement, comboboxOld.getId(), comboboxOld.getLabelLocalizationValueEnUS(), comboboxOld.getLabelLocalizationKey());
            }
            Property checkboxOld = configurationColumn.getCheckbox();
            Object checkboxOldConfigurationElement = checkboxOld != null ? checkboxOld.getConfiguration().getConfigurationElement() : null;
            Checkbox checkbox = null;
            if (checkboxOldConfigurationElement instanceof ConfigurationCheckbox) {
                checkbox = convertPropertiesToConfigurationElementCheckbox((ConfigurationCheckbox) checkboxOldConfigurationElement, checkboxOld.getId(), checkboxOld.getLabelLocalizationValueEnUS(), checkboxOld.getLabelLocalizationKey());
            }
            Property numberFieldOld = configurationColumn.getNumberField();
            Object numberFieldOldConfigurationElement = numberFieldOld != null ? numberFieldOld.getConfiguration().getConfigurationElement() : null;
            NumberField numberField = null;
            if (numberFieldOldConfigurationElement instanceof ConfigurationNumberField) {
                numberField = convertPropertiesToConfigurationElementNumberField((ConfigurationNumberField) numberFieldOldConfigurationElement, numberFieldOld.getId(), numberFieldOld.getLabelLocalizationValueEnUS(), numberFieldOld.getLabelLocalizationKey());
            }
            Property textFieldOld = configurationColumn.getTextField();
            Object textFieldOldConfigurationElement = textFieldOld != null ? textFieldOld.getConfiguration().getConfigurationElement() : null;
            TextField textField = null;
            if (textFieldOldConfigurationElement instanceof ConfigurationTextField) {
                textField = convertPropertiesToConfigurationElementTextField((ConfigurationTextField) textFieldOldConfigurationElement, textFieldOld.getId(), textFieldOld.getLabelLocalizationValueEnUS(), textFieldOld.getLabelLocalizationKey());
            }
            // Column metadata is copied back unchanged.
            columns.add(new Grid.Column(combobox, checkbox, numberField, textField, configurationColumn.getId(), configurationColumn.getDataClassConstructorIndex(), configurationColumn.getDataClassField(), configurationColumn.getHeader()));
        }
        return columns;
    }

    /**
     * Capacity and the constructor-argument count are passed through as stored.
     */
    private static Grid convertPropertiesToConfigurationElementGrid(ConfigurationGrid configurationGrid, String id, String label, String labelLocalizationKey) {
        return new Grid(convertPropertiesToConfigurationElementGridColumns(configurationGrid.getColumn()), id, label, labelLocalizationKey, configurationGrid.getDataClass(), configurationGrid.getCapacity(), configurationGrid.getDataClassConstructorArgsNumber());
    }

    /**
     * Rebuilds a descriptor parameter tree by recursion. A null child list stays null, while an
     * empty child list becomes a new empty list.
     */
    private static ExternalDescriptorParam convertPropertiesToConfigurationElementExternallViewExternalDescriptorParam(ConfigurationExternalView.ConfigurationExternalDescriptorParam configurationExternalDescriptorParam) {
        List<ConfigurationExternalView.ConfigurationExternalDescriptorParam> externalDescriptorParams = configurationExternalDescriptorParam.getExternalDescriptorParam();
        List<ExternalDescriptorParam> descriptorParam = null;
        if (externalDescriptorParams != null) {
            descriptorParam = new ArrayList<>();
            for (ConfigurationExternalView.ConfigurationExternalDescriptorParam configurationExtDescriptorParam : externalDescriptorParams) {
                descriptorParam.add(convertPropertiesToConfigurationElementExternallViewExternalDescriptorParam(configurationExtDescriptorParam));
            }
        }
        return new ExternalDescriptorParam(descriptorParam, configurationExternalDescriptorParam.getName(), configurationExternalDescriptorParam.getValue(), configurationExternalDescriptorParam.getValueClass());
    }

    /**
     * For the top-level list, null input and empty input both give null.
     */
    private static List<ExternalDescriptorParam> convertPropertiesToConfigurationElementExternalViewExternalDescriptorParams(List<ConfigurationExternalView.ConfigurationExternalDescriptorParam> externalDescriptorParam) {
        List<ExternalDescriptorParam> externalDescriptorParams = null;
        if (externalDescriptorParam != null) {
            for (ConfigurationExternalView.ConfigurationExternalDescriptorParam configurationExternalDescriptorParam : externalDescriptorParam) {
                if (externalDescriptorParams == null) {
                    externalDescriptorParams = new ArrayList<>();
                }
                externalDescriptorParams.add(convertPropertiesToConfigurationElementExternallViewExternalDescriptorParam(configurationExternalDescriptorParam));
            }
        }
        return externalDescriptorParams;
    }

    /**
     * The parameter tree is rebuilt first, then the URI and descriptor class are copied.
     */
    private static ExternalView convertPropertiesToConfigurationElementExternalView(ConfigurationExternalView configurationExternalView, String id, String label, String labelLocalizationKey) {
        return new ExternalView(convertPropertiesToConfigurationElementExternalViewExternalDescriptorParams(configurationExternalView.getExternalDescriptorParam()), id, label, labelLocalizationKey, configurationExternalView.getExternalViewUri(), configurationExternalView.getExternalDescriptorClass());
    }

    /**
     * Dispatches on the runtime type of a configuration element and returns the matching
     * configuration control as an Object, which callers add to a category list. An element of any
     * other type, or a null element, returns null. propertyEnum is used only by the enum-form
     * combobox branch.
     */
    private static Object convertPropertiesToConfigurationElement(Object configurationElement, String id, String label, String labelLocalizationKey, PropertyEnum propertyEnum) {
        if (configurationElement instanceof ConfigurationAction) {
            return convertPropertiesToConfigurationElementAction((ConfigurationAction) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationTextField) {
            return convertPropertiesToConfigurationElementTextField((ConfigurationTextField) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationDateAndTime) {
            return convertPropertiesToConfigurationElementDateAndTime((ConfigurationDateAndTime) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationCombobox) {
            return convertPropertiesToConfigurationElementCombobox((ConfigurationCombobox) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationComboboxEnum) {
            return convertPropertiesToConfigurationElementComboboxEnum((ConfigurationComboboxEnum) configurationElement, id, label, labelLocalizationKey, propertyEnum);
        } else if (configurationElement instanceof ConfigurationNumberField) {
            return convertPropertiesToConfigurationElementNumberField((ConfigurationNumberField) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationDecimalNumberField) {
            return convertPropertiesToConfigurationElementDecimalNumberField((ConfigurationDecimalNumberField) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationDecimalNumberStepperField) {
            return convertPropertiesToConfigurationElementDecimalNumberStepperField((ConfigurationDecimalNumberStepperField) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationCheckbox) {
            return convertPropertiesToConfigurationElementCheckbox((ConfigurationCheckbox) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationCredentialsPanel) {
            return convertPropertiesToConfigurationElementCredentialsPanel((ConfigurationCredentialsPanel) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationGrid) {
            return convertPropertiesToConfigurationElementGrid((ConfigurationGrid) configurationElement, id, label, labelLocalizationKey);
        } else if (configurationElement instanceof ConfigurationExternalView) {
            return convertPropertiesToConfigurationElementExternalView((ConfigurationExternalView) configurationElement, id, label, labelLocalizationKey);
        }
        // Callers add this null to the parent list like any other result.
        return null;
    }

    /**
     * Walks a list of Property and PropertyCategory objects and appends the converted elements and
     * categories to parentCategory. parentCategory is a raw list so it can hold the mixed element
     * types of a Category. priority is the fallback for categories without a rank and is passed
     * down unchanged, never replaced by a parent's rank. enums maps a Java type name to its enum
     * block, and problems are appended to errors.
     */
    private static void convertPropertiesToConfigurationTraverseCategory(List parentCategory, List<Object> category, int priority, Map<String, PropertyEnum> enums, List<String> errors) {
        for (Object propertyObject : category) {
            if (propertyObject instanceof Property) {
                Property property = (Property) propertyObject;
                // Only properties marked as configuration are converted, and others are skipped.
                // When parentCategory is null, nothing is added at this level.
                if (property.isConfiguration() && parentCategory != null) {
                    Object configurationElement = property.getConfiguration().getConfigurationElement();
                    // An enum-typed property needs the enum block named by its Java type, so its
                    // type and type element must be non-null here.
                    if (property.getType().getPropType() == PropertyType.PropType.ENUM_TYPE) {
                        String javaType = property.getType().getTypeElement().getJavaType();
                        String id = property.getId();
                        // Example: a property with Java type a.b.Mode converts only if enums has
                        // the key a.b.Mode. Otherwise it is left out of the result and one message
                        // naming its id and type is appended.
                        if (enums.containsKey(javaType)) {
                            parentCategory.add(convertPropertiesToConfigurationElement(configurationElement, id, property.getLabelLocalizationValueEnUS(), property.getLabelLocalizationKey(), enums.get(javaType)));
                        } else {
                            // The error list must be non-null and writable. The walk continues
                            // after the problem is recorded.
                            errors.add("Error property " + id + " not contains enum block :" + javaType);
                        }
                    } else {
                        // A non-enum property is given no enum block, so its element must not be
                        // in enum combobox form.
                        parentCategory.add(convertPropertiesToConfigurationElement(configurationElement, property.getId(), property.getLabelLocalizationValueEnUS(), property.getLabelLocalizationKey(), null));
                    }
                }
            }
            // This check runs independently of the Property branch above. A category's label is
            // taken from its en-US localization value.
            if (propertyObject instanceof PropertyCategory) {
                PropertyCategory propertyCategory = (PropertyCategory) propertyObject;
                Category configCategory = new Category(propertyCategory.getId(), propertyCategory.getLabelLocalizationValueEnUS(), propertyCategory.getLabelLocalizationKey());
                // Priority rule, traced: with a Properties rank of 5, a category with rank 2 gets
                // priority 2 and a category with no rank gets 5. A rankless child of the rank-2
                // category also gets 5, because the fallback is not inherited.
                if (propertyCategory.getRank() != null) {
                    configCategory.setPriority(BigInteger.valueOf(propertyCategory.getRank()));
                } else {
                    configCategory.setPriority(BigInteger.valueOf(priority));
                }
                // The new category is attached before its contents are converted, so parents
                // precede children in the output. When parentCategory is null, the category is
                // still filled but left detached.
                if (parentCategory != null) {
                    parentCategory.add(configCategory);
                }
                List<Object> categorySub = propertyCategory.getCategory();
                // The recursion writes into the new category's own content list, using the same
                // fallback priority.
                convertPropertiesToConfigurationTraverseCategory(configCategory.getCategoryOrActionOrTextField(), categorySub, priority, enums, errors);
            }
        }
    }

    /**
     * Entry point for properties to configuration. It walks the top-level list of Properties into
     * the configuration's category list, with the Properties rank as the default priority. A
     * configuration is returned even when errors were recorded, so callers must check the error
     * list to learn whether properties were dropped.
     */
    public static Configuration convertPropertiesToConfiguration(Properties properties, List<String> errors) {
        Configuration configuration = new Configuration();
        List<Object> category = properties.getCategory();
        Map<String, PropertyEnum> enums = properties.getEnums();
        // The enum map must be non-null whenever an enum-typed configuration property is present,
        // because containsKey is called on it.
        convertPropertiesToConfigurationTraverseCategory(configuration.getCategory(), category, properties.getRank(), enums, errors);
        return configuration;
    }
}
