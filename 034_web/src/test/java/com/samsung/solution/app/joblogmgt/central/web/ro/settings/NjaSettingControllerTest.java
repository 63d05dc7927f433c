package com.samsung.solution.app.joblogmgt.central.web.ro.settings;

import static org.junit.Assert.*;

import com.samsung.solution.app.joblogmgt.central.web.ro.settings.model.SettingsDTO;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSettingPropertyEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.IJlmSettingsManager;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.ISetting;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.Setting;
import java.util.*;
import java.util.function.Function;
import org.junit.Test;
import testkit.Fakes;

/** Job 26: the job-log collection interval and amount are shown and saved, other settings kept as they are. */
public class NjaSettingControllerTest {

    @Test
    public void showsAndSavesTheCollectionSettings() throws Exception {
        List<ISetting> stored = new ArrayList<>(Arrays.asList(new Setting(JlmSettingPropertyEnum.JoblogCollectionInterval, "60"),
                new Setting(JlmSettingPropertyEnum.JoblogCollectionAmount, "100"), new Setting(null, "kept")));
        List<List<ISetting>> saves = new ArrayList<>();
        NjaSettingController c = new NjaSettingController(Fakes.of(IJlmSettingsManager.class, "getJlmSettings", stored,
                "saveJlmSettings", (Function<Object[], Object>) a -> saves.add(new ArrayList<>((List<ISetting>) a[0]))));

        SettingsDTO shown = c.getNjaSettings();
        assertEquals("60", shown.getJoblogCollectionInterval());
        assertEquals("100", shown.getJoblogCollectionAmount());

        SettingsDTO edited = new SettingsDTO();
        edited.setJoblogCollectionInterval("30");
        edited.setJoblogCollectionAmount("500");
        c.setNjaSettings(edited);
        assertEquals(1, saves.size());
        List<ISetting> saved = saves.get(0);
        assertEquals(Arrays.asList("30", "500", "kept"), Arrays.asList(saved.get(0).getValue(), saved.get(1).getValue(), saved.get(2).getValue()));
    }
}
