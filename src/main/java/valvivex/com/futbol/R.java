package valvivex.com.futbol;

public final class R {
    public static final class array {
        public static final int canales_en_abierto=0x7f050008;
        public static final int canales_pago_por_vision=0x7f050009;
        public static final int competitions=0x7f05000a;
        public static final int filter_competition_empty_array=0x7f050002;
        public static final int filter_competition_names_array=0x7f050000;
        public static final int filter_competition_values_array=0x7f050001;
        public static final int filter_match_tv_empty_array=0x7f050005;
        public static final int filter_match_tv_names_array=0x7f050003;
        public static final int filter_match_tv_values_array=0x7f050004;
        public static final int opciones_horas_alarmas_nombres=0x7f050006;
        public static final int opciones_horas_alarmas_values=0x7f050007;
    }
    public static final class attr {
        public static final int checkAll=0x7f010000;
        public static final int separator=0x7f010001;
    }
    public static final class dimen {
        public static final int border_offset=0x7f060001;
        public static final int border_width=0x7f060000;
    }
    public static final class drawable {
        public static final int alarm_context=0x7f020000;
        public static final int alarm_context_dis=0x7f020001;
        public static final int amistoso=0x7f020002;
        public static final int border=0x7f020003;
        public static final int bundesliga=0x7f020004;
        public static final int caf=0x7f020005;
        public static final int carling=0x7f020006;
        public static final int champions=0x7f020007;
        public static final int copa=0x7f020008;
        public static final int copaholanda=0x7f020009;
        public static final int copaitalia=0x7f02000a;
        public static final int escocesa=0x7f02000b;
        public static final int europa=0x7f02000c;
        public static final int facup=0x7f02000d;
        public static final int francesa=0x7f02000e;
        public static final int gradient=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int ic_launcher_2=0x7f020011;
        public static final int ic_menu_refresh=0x7f020012;
        public static final int ic_menu_star=0x7f020013;
        public static final int liga1=0x7f020014;
        public static final int liga2=0x7f020015;
        public static final int ligabelga=0x7f020016;
        public static final int ligaholanda=0x7f020017;
        public static final int londres=0x7f020018;
        public static final int mundial=0x7f020019;
        public static final int playstore=0x7f02001a;
        public static final int playstore_24=0x7f02001b;
        public static final int portu=0x7f02001c;
        public static final int premiere=0x7f02001d;
        public static final int premium=0x7f02001e;
        public static final int seriea=0x7f02001f;
        public static final int share_context=0x7f020020;
    }
    public static final class id {
        public static final int ad=0x7f0a0007;
        public static final int ad_classification=0x7f0a0000;
        public static final int ad_results=0x7f0a0008;
        public static final int add_alarm=0x7f0a0010;
        public static final int bottomtext=0x7f0a000d;
        public static final int check_filter=0x7f0a000e;
        public static final int clasificacion=0x7f0a0013;
        public static final int classification_table=0x7f0a0002;
        public static final int competition_spinner=0x7f0a0001;
        public static final int del_alarm=0x7f0a0011;
        public static final int dummy_row=0x7f0a0003;
        public static final int icon=0x7f0a000a;
        public static final int icon_premium=0x7f0a0004;
        public static final int middletext=0x7f0a000c;
        public static final int recargar=0x7f0a000f;
        public static final int recargar_res=0x7f0a0016;
        public static final int resultados=0x7f0a0014;
        public static final int results_table=0x7f0a0009;
        public static final int settings=0x7f0a0015;
        public static final int share=0x7f0a0012;
        public static final int tableRow2=0x7f0a0006;
        public static final int text_premium=0x7f0a0005;
        public static final int toptext=0x7f0a000b;
    }
    public static final class layout {
        public static final int classification=0x7f030000;
        public static final int filter=0x7f030001;
        public static final int main=0x7f030002;
        public static final int results=0x7f030003;
        public static final int row=0x7f030004;
        public static final int row_classification=0x7f030005;
        public static final int row_filter=0x7f030006;
    }
    public static final class menu {
        public static final int classification_menu=0x7f090000;
        public static final int context_menu=0x7f090001;
        public static final int main_menu=0x7f090002;
        public static final int result_menu=0x7f090003;
    }
    public static final class string {
        public static final int accept=0x7f07000f;
        public static final int add_alarm=0x7f070007;
        public static final int app_name=0x7f070000;
        public static final int cancel=0x7f070010;
        public static final int clasification=0x7f070003;
        public static final int del_alarm=0x7f070008;
        public static final int filter=0x7f070004;
        public static final int list_is_empty=0x7f070001;
        public static final int local_table=0x7f070012;
        public static final int menu_settings=0x7f070015;
        public static final int no_match=0x7f07000e;
        public static final int notifiy_new_task_title=0x7f070009;
        public static final int play_text=0x7f070006;
        public static final int play_title=0x7f070005;
        public static final int points_table=0x7f07000d;
        public static final int position_table=0x7f07000b;
        public static final int pref_alarm_time_key=0x7f070024;
        public static final int pref_alarm_time_summary=0x7f070025;
        public static final int pref_alarm_time_title=0x7f070023;
        public static final int pref_category_alarm_key=0x7f070021;
        public static final int pref_category_alarm_title=0x7f070022;
        public static final int pref_category_filter_key=0x7f070016;
        public static final int pref_category_filter_title=0x7f070017;
        public static final int pref_filter_competition_key=0x7f070019;
        public static final int pref_filter_competition_summary=0x7f07001a;
        public static final int pref_filter_competition_title=0x7f070018;
        public static final int pref_filter_match_tv_key=0x7f07001c;
        public static final int pref_filter_match_tv_summary=0x7f07001d;
        public static final int pref_filter_match_tv_title=0x7f07001b;
        public static final int pref_filter_save_key=0x7f07001f;
        public static final int pref_filter_save_summary=0x7f070020;
        public static final int pref_filter_save_title=0x7f07001e;
        public static final int refresh=0x7f070002;
        public static final int result_table=0x7f070014;
        public static final int results=0x7f070011;
        public static final int team_table=0x7f07000c;
        public static final int tit_share=0x7f07000a;
        public static final int visitante_table=0x7f070013;
    }
    public static final class style {
        public static final int BodyRow=0x7f080002;
        public static final int BodyText=0x7f080003;
        public static final int HeaderRow=0x7f080000;
        public static final int HeaderText=0x7f080001;
    }
    public static final class styleable {
        public static final int[] ListPreferenceMultiSelect={0x7f010000, 0x7f010001};
        public static final int ListPreferenceMultiSelect_checkAll=0;
        public static final int ListPreferenceMultiSelect_separator=1;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
