/*
 * Czech translation of the port-number validator messages, selected by ResourceBundle for a cs
 * locale; any key it lacks falls back to the default English bundle.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class PortNoValidatorResources_cs extends ListResourceBundle {
    /**
     * Keys mirror the default bundle one for one, so every lookup for a cs locale resolves here.
     * In IN_USE the {0} placeholder appears twice, and both places receive the same port value.
     * YES_OPT and NO_OPT keep the digits 1 and 0 from the English rows and translate only the
     * words.
     */
    private static final Object[][] contents = {
    		{"BLANK_ENTRY", "Prosím zadejte číslo portu"},
    		{"BLANK_ENTRY_TITLE", "Prázdný záznam"},
    		{"NOT_INTEGER", "Číslo portu soketu může obsahovat pouze číslice.\nProsím zadejte kladné celé číslo. "},
    		{"NOT_INTEGER_TITLE", "Nejde o celé číslo"},
    		{"NEGATIVE_ENTRY", "Číslo portu soketu nesmí být záporné číslo."},
    		{"NEGATIVE_ENTRY_TITLE", "Záporný záznam"},
    		{"ZERO_ENTRY", "Číslo portu soketu nesmí být 0."},
    		{"ZERO_ENTRY_TITLE" , "Nulový záznam"},
    		{"TOO_BIG", "Číslo portu soketu nesmí být vyšší než 65535."},
    		{"TOO_BIG_TITLE", "Příliš velký záznam"},
    		{"RESERVED_PORT", "Číslo portu soketu 162, 1414, 6789 a 8080 používají \njiné moduly této aplikace.\nZde nemůžete uvést port \"{0}\"."},
    		{"RESERVED_PORT_TITLE", "Vyhrazené porty"},
    		{"LOWER_RANGE", "Čísla portů soketů menší než 1024 jsou vyhrazena.\n Jste si jisti, že chcete použít číslo portu \"{0}\" ?"},
    		{"SERVLET_PANEL_DESC", "Zadejte základní číslo portu. \n Potřebujeme {0} čísel portů. Vezmeme je v pořadí od toho, které jste zadali. \n Ujistěte se, že tato čísla portů nepoužívají další aplikace."},
    		{"IN_USE", "Číslo portu soketu \"{0}\" momentálně používá některá jiná aplikace. Nelze použít port \"{0}\"."},
    		{"IN_USE_TITLE", "Port není k dispozici"},
    		{"PORTNO_CAPTION", "Zadejte číslo portu"},
    		{"ARE_YOU_SURE", "Jste si jisti?"},
    		{"YES_OPT", "1 = Ano"},
    		{"NO_OPT", "0 = Ne"}
    };
    /**
     * ListResourceBundle reads the returned array once, on first lookup, to build its key index.
     */
    public Object[][] getContents() {
        return contents;
    }
}
