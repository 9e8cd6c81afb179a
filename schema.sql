CREATE DATABASE IF NOT EXISTS trendsway DEFAULT CHARACTER SET utf8mb4;
USE trendsway;
CREATE TABLE IF NOT EXISTS news (
    id INT AUTO_INCREMENT PRIMARY KEY,
    title TEXT,
    categories TEXT,
    publisher TEXT,
    write_date TEXT,
    update_date TEXT,
    context MEDIUMTEXT,
    img_url TEXT
) DEFAULT CHARACTER SET utf8mb4;
